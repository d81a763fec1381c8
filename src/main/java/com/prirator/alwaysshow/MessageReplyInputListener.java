/*
 * Sends the entered reply text to the server for the message shown in MessageReplyActivity. It
 * checks the network first, then compares the activity's messageType with MessageType ordinals to
 * choose the personal, works or chapter reply call. Each of the three calls reports to the
 * activity's sendCallback.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.entity.Enum.MessageType;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.NetworkUtils;
import com.prirator.alwaysshow.widget.StringCallback;

class MessageReplyInputListener implements StringCallback {
	final MessageReplyActivity activity;
	
	MessageReplyInputListener(MessageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String text) {
		// With no network, a failure toast is shown and nothing is sent.
		if (!NetworkUtils.checkNetwork(activity, false, null)) {
			DialogUtils.showToastResId(activity, R.string.message_reply_failed);
			return;
		}
		
		// A messageType that matches none of the three ordinals sends nothing and gives no
		// feedback.
		if (activity.messageType == MessageType.Personal.ordinal()) {
			ManagerHub.getServerManager().sendPersonalReply(activity.message.MessageID, text, activity.sendCallback);
		} else if (activity.messageType == MessageType.Works.ordinal()) {
			ManagerHub.getServerManager().sendWorksReply(activity.message.MessageID, text, activity.sendCallback);
		} else if (activity.messageType == MessageType.Chapter.ordinal()) {
			ManagerHub.getServerManager().sendChapterReply(activity.message.MessageID, text, activity.sendCallback);
		}
	}
	
}
