/*
 * Callback for a like request on a message. Success raises LikeCount, sets IsLike, sets
 * BaseActivity.overriddenFlag and redraws the item; an error leaves the model unchanged.
 */
package com.prirator.alwaysshow.item;

import com.prirator.alwaysshow.BaseActivity;
import com.prirator.alwaysshow.server.base.ResultCallback;

class MessageLikeListener implements ResultCallback {

	final MessageItem item;

	MessageLikeListener(MessageItem messageItem) {
		item = messageItem;
	}

	@Override
	public void onError(int code, Object result) {
	}

	@Override
	public void onSuccess(Object result) {
		item.messageModel.LikeCount++;
		item.messageModel.IsLike = true;
		BaseActivity.overriddenFlag = true;
		item.updateView();
	}
}
