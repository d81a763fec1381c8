/*
 * Connects the pull gestures of WorksListFragment's list to chapter paging, with the same pairing
 * as ScrollableListRefreshListener. The fragment is its only state, and each gesture makes exactly
 * two calls on it, scheduleRefreshDone and then the chapter move, in that order.
 */
package com.prirator.alwaysshow.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.prirator.alwaysshow.widget.base.ScrollDisabledListView;

// 下拉與上拉重新整理事件
class WorksListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollDisabledListView> {
    /**
     * A pull down shows the previous chapter, a pull up the next one. Both first schedule a
     * delayed RefreshRunnable.
     */
    final WorksListFragment owner;

    WorksListRefreshListener(WorksListFragment owner) { this.owner = owner; }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollDisabledListView> refreshView) {
        owner.scheduleRefreshDone();
        owner.showPreviousChapter();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollDisabledListView> refreshView) {
        owner.scheduleRefreshDone();
        owner.showNextChapter();
    }
}
