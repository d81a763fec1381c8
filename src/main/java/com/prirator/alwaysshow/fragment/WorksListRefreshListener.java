package com.prirator.alwaysshow.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.prirator.alwaysshow.widget.base.ScrollDisabledListView;

// 下拉與上拉重新整理事件
class WorksListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollDisabledListView> {
    /**
     * In a, refreshHost is called; in b, goBackHost is called. Both first schedule a delayed
     * RefreshRunnable.
     */
    final WorksListFragment owner;

    WorksListRefreshListener(WorksListFragment owner) { this.owner = owner; }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollDisabledListView> refreshView) {
        owner.scheduleRefresh();
        owner.refreshHost();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollDisabledListView> refreshView) {
        owner.scheduleRefresh();
        owner.goBackHost();
    }
}
