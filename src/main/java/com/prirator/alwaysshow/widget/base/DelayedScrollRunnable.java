/*
 * Holds a list view and an item position so that scrollToItem can run later, once this is posted.
 */
package com.prirator.alwaysshow.widget.base;

class DelayedScrollRunnable implements Runnable {

    DelayedScrollRunnable(ScrollDisabledListView listView, int position) {
        view = listView;
        this.position = position;
    }

    public void run() {
        view.scrollToItem(position);
    }

    final ScrollDisabledListView view;
    final int position;
}
