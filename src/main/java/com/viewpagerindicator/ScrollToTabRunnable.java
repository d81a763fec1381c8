/*
 * Reads the tab's position when run, not when built, so the tab must be laid out by then;
 * afterwards it nulls owner.tabSelector.
 */
package com.viewpagerindicator;

import android.view.View;

/**
 * Scrolls the indicator so the given tab is centred, then clears the owner's pending selector.
 */
class ScrollToTabRunnable implements Runnable {
    final TabBottonIconPageIndicator owner;

    final View tabView;

    ScrollToTabRunnable(TabBottonIconPageIndicator owner, View tabView) {
        this.owner = owner;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        // Example: tab left 300, tab width 100 and indicator width 500 give a scroll of 100, which
        // shows the tab at 200 to 300.
        final int scrollPos = tabView.getLeft() - (owner.getWidth() - tabView.getWidth()) / 2;
        owner.smoothScrollTo(scrollPos, 0);
        owner.tabSelector = null;
    }
}
