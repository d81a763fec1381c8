package com.prirator.alwaysshow.fragment;

/**
 * Posted by scheduleRefreshDone 1000 ms after the request. It touches listView, so the fragment's
 * view must still exist when it runs.
 */
class RefreshRunnable implements Runnable {
    final WorksListFragment owner;

    RefreshRunnable(WorksListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listView.onRefreshComplete();
    }
}
