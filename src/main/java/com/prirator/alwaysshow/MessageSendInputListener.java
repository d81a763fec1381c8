/*
 * Posts the entered text as a new message for MessageActivity. After a network check, it matches
 * messageType against the MessageType ordinals. Personal and works messages use targetId, chapter
 * messages also pass chapterId, and each call reports to sendResultListener.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.entity.Enum.MessageType;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.NetworkUtils;
import com.prirator.alwaysshow.widget.StringCallback;

class MessageSendInputListener implements StringCallback {
	final MessageActivity activity;
	
	MessageSendInputListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String text) {
		// Offline, a send-failed toast is shown and no request is made.
		if (!NetworkUtils.checkNetwork(activity, false, null)) {
			DialogUtils.showToastResId(activity, R.string.message_send_failed);
			return;
		}

		// Any other messageType falls through with no request and no toast.
		if (activity.messageType == MessageType.Personal.ordinal()) {
			ManagerHub.getServerManager().sendPersonalMessage(activity.targetId, text, activity.sendResultListener);
		} else if (activity.messageType == MessageType.Works.ordinal()) {
			ManagerHub.getServerManager().sendWorksMessage(activity.targetId, text, activity.sendResultListener);
		} else if (activity.messageType == MessageType.Chapter.ordinal()) {
			ManagerHub.getServerManager().sendChapterMessage(activity.targetId, activity.chapterId, text, activity.sendResultListener);
		}
	}
	
}
