/*
 * Two-tab screen, with customer service first and comments second, built on BadgeTabActivity with
 * swiping turned off. An edit-mode flag sets the button label and is pushed to the pager adapter
 * as a Boolean. It also locks tab selection while on. Back leaves edit mode before it leaves the
 * screen.
 */
package com.prirator.alwaysshow;

import android.content.Intent;
import android.widget.Button;

import com.prirator.alwaysshow.fragment.ContactFragment;
import com.prirator.alwaysshow.fragment.CustomerServiceFragment;
import com.prirator.alwaysshow.adapter.DynamicFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BadgeTabActivity {

    private boolean editMode = false;

    private Button editButton;

    /**
     * editMode is set first because both the label and the Boolean handed to the adapter are read
     * from it.
     */
    private void setEditMode(boolean edit) {
        editMode = edit;
        editButton.setText(editMode ? R.string.done : R.string.edit);
        pagerAdapter.setData(Boolean.valueOf(editMode));
        tabIndicator.setSelectable(!edit);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar(null, getString(R.string.collectedComments), true);
        // With swiping off, tab changes rely on the indicator, which setEditMode makes
        // unselectable while editing.
        viewPager.setNoScroll(true);
    }

    @Override
    protected DynamicFragmentPagerAdapter createPagerAdapter() {
        List<String> titles = new ArrayList<>();
        List fragmentClasses = new ArrayList<>();
        titles.add(getString(R.string.customerService));
        titles.add(getString(R.string.comments));
        fragmentClasses.add(CustomerServiceFragment.class);
        fragmentClasses.add(ContactFragment.class);
        pagerAdapter = new DynamicFragmentPagerAdapter(this, getSupportFragmentManager(),
                editMode, titles, fragmentClasses, null);
        return pagerAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }
}
