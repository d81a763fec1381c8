package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.widget.base.ZoomStateListener;

/**
 * Keeps the pull-to-refresh mode and the host's chapter paging in step with the attacher's zoom
 * state.
 */
class ScrollLockListener implements ZoomStateListener {
    final WorksListFragment owner;

    ScrollLockListener(WorksListFragment owner) {
        this.owner = owner;
    }

    /**ScrollDisabledListView的狀態切換時被調用*/
    @Override
    public void onStateChanged(boolean atMinScale) {
        // 如果頁面在捲動, 就禁用pull-to-refresh
        owner.listView.setMode(atMinScale ? com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH
                : com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
		// The chapter pager is locked while the list is off its minimum scale.
		owner.getReaderActivity().setScrollLocked(!atMinScale);
    }
}
