/*
 * Turns the list's pull gestures into chapter navigation on ScrollableListFragment: a pull at the
 * top moves to the previous chapter and a pull at the bottom to the next. The listener keeps no
 * state of its own, so the fragment decides what happens at the first or last chapter.
 */
package com.prirator.alwaysshow.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.prirator.alwaysshow.widget.base.ScrollDisabledListView;

/**
 * Handles pulls at either end of ScrollableListFragment's list.
 */
class ScrollableListRefreshListener implements OnRefreshListener2<ScrollDisabledListView>
{
    final ScrollableListFragment fragment;
    
    ScrollableListRefreshListener(ScrollableListFragment host)
    {
        this.fragment = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollDisabledListView> refreshView)
    {
        // Both pulls schedule the delayed task before passing control to the host.
        fragment.scheduleRefreshDone();
        fragment.showPreviousChapter();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollDisabledListView> refreshView)
    {
        fragment.scheduleRefreshDone();
        fragment.showNextChapter();
    }
}
