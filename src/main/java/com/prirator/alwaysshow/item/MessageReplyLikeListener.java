/*
 * Callback for a like request on a reply. Success raises the reply's LikeCount, sets IsLike and
 * redraws the item; an error changes nothing.
 */
package com.prirator.alwaysshow.item;

import com.prirator.alwaysshow.server.base.ResultCallback;

class MessageReplyLikeListener implements ResultCallback {

	final MessageReplyItem item;

	MessageReplyLikeListener(MessageReplyItem messageReplyItem) {
		item = messageReplyItem;
	}

	@Override
	public void onError(int code, Object result) {
	}

	@Override
	public void onSuccess(Object result) {
		item.replyModel.LikeCount++;
		item.replyModel.IsLike = true;
		item.updateView();
	}
}
