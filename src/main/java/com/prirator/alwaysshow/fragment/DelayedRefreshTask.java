package com.prirator.alwaysshow.fragment;

/**
 * Scheduled by scheduleRefreshDone and runs one second after it is posted.
 */
class DelayedRefreshTask implements Runnable
{
    final ScrollableListFragment fragment;
    
    DelayedRefreshTask(ScrollableListFragment host)
    {
        this.fragment = host;
    }

    @Override
    public void run()
    {
        // Needs listView to be set by then, so it must not run before initView.
        fragment.listView.onRefreshComplete();
    }
}
