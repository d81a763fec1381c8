/*
 * Handles the cover lookup for a bookmark: on success it hands the cover response to the bookmark
 * screen, which opens the bookmarked chapter, and on error it does nothing.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksCoverResponse;

class BookmarkCoverCallback implements ResultCallback<GetWorksCoverResponse> {

    final BookmarkActivity activity;

    BookmarkCoverCallback(BookmarkActivity activity) {
        this.activity = activity;
    }

    public void onError(int code, Object obj) {
    }

    public void onSuccess(GetWorksCoverResponse data) {
        activity.openBookmarkedChapter(data);
    }
}
