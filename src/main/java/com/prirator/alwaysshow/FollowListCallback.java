/*
 * Handles the follow-list server reply for SpecialAttentionActivity. On success it replaces the
 * adapter's contents with result.authorlist and shows the empty state when that list has no
 * entries. On error the previous list is left as it is. Both paths end with showContent.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetFollowListViewModelResponse;
import com.prirator.alwaysshow.util.ViewUtils;

class FollowListCallback implements ResultCallback<GetFollowListViewModelResponse> {
    final SpecialAttentionActivity activity;

    FollowListCallback(SpecialAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, Object message) {
        activity.showContent();
    }

    @Override
    public void onSuccess(GetFollowListViewModelResponse result) {
        activity.adapter.clear();
        ViewUtils.addAllCompat(activity.adapter, result.authorlist);
        activity.showEmpty(result.authorlist.size() == 0);
        activity.showContent();
    }
}
