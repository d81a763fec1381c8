/*
 * Receives the message count for MessageActivity. On success it stores the count and requests the
 * next page before showing content; on error it only shows content.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.MessageCountResponse;

class MessageCountCallback implements ResultCallback<MessageCountResponse> {
	final MessageActivity activity;
	
	MessageCountCallback(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {
		activity.showContent();
	}

	@Override
	public void onSuccess(MessageCountResponse result) {
		activity.messageCount = result.MessageCount;
		activity.loadNextPage();
		activity.showContent();
	}
	
}
