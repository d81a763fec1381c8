/*
 * A result callback for actions started from the book info screen whose outcome needs no handling:
 * success and error both leave the activity and its screen unchanged.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

// 动作结果的回调
class ActionResultCallback implements ResultCallback<IHttpActionResult> {
    final BookInfoActivity activity;

    ActionResultCallback(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(IHttpActionResult data) {
        // 什么都不做
    }

    @Override
    public void onError(int resId, Object data) {

    }
}
