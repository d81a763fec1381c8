/*
 * Appends one page of messages to MessageActivity's adapter, and ends by showing content on both
 * success and error.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.entity.MessageViewModel;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.util.ViewUtils;

import java.util.ArrayList;

class MessageListCallback implements ResultCallback<ArrayList<MessageViewModel>> {
	final MessageActivity activity;
	
	MessageListCallback(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {
		activity.showContent();
	}

	@Override
	public void onSuccess(ArrayList<MessageViewModel> result) {
		// A null result leaves the list, lastMessageId and hasMore untouched; an empty list only
		// clears hasMore.
		if (result != null) {
			if (result.size() > 0) {
				// Taken from the final element of this page (for three messages, index 2), so it
				// matches the last item appended.
				activity.lastMessageId = result.get(result.size() - 1).MessageID;
				
				ViewUtils.addAllCompat(activity.messageAdapter, result);
				activity.messageAdapter.notifyDataSetChanged();
			} else {
				activity.hasMore = false;
			}
		}
		activity.showContent();
	}
	
}
