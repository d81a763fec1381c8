/*
 * Handles clicks for every tab of one indicator, taking the page index from each TabView and
 * driving the owner's ViewPager, which holds the selection.
 */
package com.viewpagerindicator;

import android.view.View;

/**
 * Selects the clicked tab's page. Clicking the tab that is already selected notifies the
 * reselection listener instead. Clicks are ignored while the indicator is not selectable.
 */
class TabClickListener implements View.OnClickListener {
    final TabBottonIconPageIndicator owner;

    TabClickListener(TabBottonIconPageIndicator owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!owner.selectable) {
            return;
        }
        TabView tabView = (TabView) view;
        // Read before setCurrentItem, because afterwards it would equal the new index and a
        // reselection could not be detected.
        final int oldSelected = owner.viewPager.getCurrentItem();
        final int newSelected = tabView.getIndex();
        owner.viewPager.setCurrentItem(newSelected);
        if (oldSelected == newSelected && owner.tabReselectedListener != null) {
            owner.tabReselectedListener.onTabReselected(newSelected);
        }
    }
}
