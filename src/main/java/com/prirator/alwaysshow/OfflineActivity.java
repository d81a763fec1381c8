/*
 * Offline manager with two tabs, downloading and downloaded, plus a toggle button for edit mode.
 * The toggle's listener, and back while editing, go through setEditMode. setEditMode changes the
 * button text, passes the flag to the pager adapter and stops tab selection while editing. Swiping
 * between pages is turned off.
 */
package com.prirator.alwaysshow;

import android.widget.Button;

import com.prirator.alwaysshow.adapter.DynamicFragmentPagerAdapter;
import com.prirator.alwaysshow.fragment.DownloadingFragment;
import com.prirator.alwaysshow.fragment.HasDownloadFragment;

import java.util.ArrayList;
import java.util.List;

public class OfflineActivity extends BadgeTabActivity {
	private Button toggleButton;
	boolean isEditing = false;

	/**
	 * The flag goes to the pager adapter as its data, and the tabs stay unselectable until edit
	 * mode ends.
	 */
	final void setEditMode(boolean flag) {
		isEditing = flag;
		toggleButton.setText(isEditing ? R.string.cancel : R.string.edit);
		// The button reads cancel while editing and edit otherwise.
		pagerAdapter.setData(Boolean.valueOf(isEditing));
		tabIndicator.setSelectable(!flag);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.offline_activity);
		super.initViews();
		initTitleBar(null, getString(R.string.offline_manager), true);
		viewPager.setNoScroll(true);
		toggleButton = (Button) findViewById(R.id.offline_toggle_button);

		toggleButton.setOnClickListener(new OfflineToggleClickListener(this));
	}

	@Override
	protected DynamicFragmentPagerAdapter createPagerAdapter() {
		List<String> titles = new ArrayList<String>();
		List fragments = new ArrayList();

		titles.add(getString(R.string.downloading));
		titles.add(getString(R.string.downloaded));
		fragments.add(DownloadingFragment.class);
		fragments.add(HasDownloadFragment.class);

		// Titles and fragment classes are paired by position. The current isEditing value is the
		// adapter's initial data.
		pagerAdapter = new DynamicFragmentPagerAdapter(this, getSupportFragmentManager(), isEditing, titles, fragments,
				null);
		return pagerAdapter;
	}

	@Override
	public void onBackPressed() {
		// While editing, back only leaves edit mode and stays on the screen.
		if (isEditing) {
			setEditMode(false);
		}
		else {
			super.onBackPressed();
		}
	}
}
