/*
 * Pager screen titled with the exclusive string; it hides the header image and gives every page
 * HotWorksFragment. getPageCount from the base class sets how many entries getFragmentClasses
 * returns, one per page.
 */
package com.prirator.alwaysshow;

import android.view.View;

import com.prirator.alwaysshow.fragment.HotWorksFragment;
import com.prirator.alwaysshow.fragment.base.SingleArgFragment;

import java.util.ArrayList;
import java.util.List;

public class LatestNewWorksActivity extends BaseViewPagerActivity {

    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar(null, getString(R.string.exclusive), true);
        headerImage.setVisibility(View.GONE);
    }

    @Override
    protected List<Class<? extends SingleArgFragment>> getFragmentClasses() {
        List fragmentClasses = new ArrayList<>();
        for (int i = 0; i < getPageCount(); i++) {
            fragmentClasses.add(HotWorksFragment.class);
        }
        return fragmentClasses;
    }
}
