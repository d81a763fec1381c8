/*
 * Fills the bookmark list with recently viewed works once the server replies. The adapter is
 * cleared first, so each reply replaces the list rather than adding to it, and then the content
 * view is shown.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.WorksRecentlyResponse;
import com.prirator.alwaysshow.util.ViewUtils;

class BookmarkRecentCallback implements ResultCallback<WorksRecentlyResponse> {

    final BookmarkActivity activity;

    BookmarkRecentCallback(BookmarkActivity activity) {
        this.activity = activity;
    }

    public void onError(int code, Object obj) {
    }

    public void onSuccess(WorksRecentlyResponse data) {
        activity.adapter.clear();
        ViewUtils.addAllCompat(activity.adapter, data.RecentlyList);
        activity.showContent();
    }
}
