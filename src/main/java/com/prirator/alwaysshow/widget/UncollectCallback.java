/*
 * Handles the server reply to an uncollect request for the work shown in a BookInfoHeaderView; on
 * success it marks the work as not collected, lowers its collect count and redraws the header.
 */
package com.prirator.alwaysshow.widget;

import com.prirator.alwaysshow.entity.Enum.CollectStatus;
import com.prirator.alwaysshow.server.base.ResultCallback;

class UncollectCallback implements ResultCallback<Object> {
    final BookInfoHeaderView headerView;

    UncollectCallback(BookInfoHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onSuccess(Object data) {
        headerView.workModel.IsCollectWorksCover = CollectStatus.UnCollect.ordinal();
        headerView.workModel.CollectCount--;
        // Both fields change before the redraw, so the status and the count update together.
        headerView.refreshView();
    }

    @Override
    public void onError(int code, Object msg) {

    }
}
