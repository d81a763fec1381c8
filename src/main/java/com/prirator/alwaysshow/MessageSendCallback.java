/*
 * After a new message is sent, success shows a toast, counts the message, marks more to load,
 * reloads the list and sets the static BaseActivity.overriddenFlag. An error only shows content.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.util.DialogUtils;

class MessageSendCallback implements ResultCallback<Object> {
	final MessageActivity activity;
	
	MessageSendCallback(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {
		activity.showContent();
	}

	@Override
	public void onSuccess(Object result) {
		DialogUtils.showToastResId(activity, R.string.message_send_success);
		// messageCount and hasMore are updated before reloadMessages runs, so it sees both new
		// values.
		activity.messageCount += 1;
		activity.hasMore = true;
		
		activity.reloadMessages();
		activity.showContent();
		
		BaseActivity.overriddenFlag = true;
	}
	
}
