/*
 * After a reply is sent, success shows a toast, reloads the replies, shows content and sets
 * BaseActivity.overriddenFlag; an error only shows content.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.util.DialogUtils;

class MessageReplySendCallback implements ResultCallback<Object> {
	final MessageReplyActivity activity;
	
	MessageReplySendCallback(MessageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {
		activity.showContent();
	}

	@Override
	public void onSuccess(Object result) {
		// The shown message's reply count is raised locally before the replies are reloaded.
		activity.message.MessageReplyCount += 1;
		DialogUtils.showToastResId(activity, R.string.message_reply_success);
		
		activity.reloadReplies();
		activity.showContent();
		// The flag is static, so it is shared by every BaseActivity, not just this one.
		BaseActivity.overriddenFlag = true;
	}
	
}
