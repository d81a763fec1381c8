package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.widget.base.ZoomStateListener;

/**
 * Keeps the pull-to-refresh mode and the host's reader controls in step with the attacher's scroll
 * state.
 */
class ScrollLockListener implements ZoomStateListener {
    final WorksListFragment owner;

    ScrollLockListener(WorksListFragment owner) {
        this.owner = owner;
    }

    /**ScrollDisabledListView的狀態切換時被調用*/
    @Override
    public void onStateChanged(boolean scrollDisabled) {
        // 如果頁面在捲動, 就禁用pull-to-refresh
        owner.listView.setMode(scrollDisabled ? com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH
                : com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
		// Controls are enabled exactly when the flag is false.
		owner.getReaderActivity().setScrollLocked(!scrollDisabled);
    }
}
