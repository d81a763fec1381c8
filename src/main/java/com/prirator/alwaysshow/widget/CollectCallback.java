/*
 * Handles the server reply to a collect request for the work shown in a BookInfoHeaderView,
 * updating the header's shared work model on success.
 */
package com.prirator.alwaysshow.widget;

import com.prirator.alwaysshow.entity.Enum.CollectStatus;
import com.prirator.alwaysshow.server.base.ResultCallback;

class CollectCallback implements ResultCallback<Object> {
    final BookInfoHeaderView headerView;

    CollectCallback(BookInfoHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onSuccess(Object data) {
        headerView.workModel.IsCollectWorksCover = CollectStatus.HasCollect.ordinal();
        headerView.workModel.CollectCount++;
        // Redraw after both fields change, so the header shows the new status and the new count
        // together.
        headerView.refreshView();
    }

    @Override
    public void onError(int code, Object msg) {

    }
}
