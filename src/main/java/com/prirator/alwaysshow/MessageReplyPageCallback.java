/*
 * Handles a page of replies for MessageReplyActivity. On success the replies are appended, IsNext
 * is saved in refreshed, and loading is hidden. An error only calls showContent.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.ReplyMessagePageViewModelResponse;
import com.prirator.alwaysshow.util.ViewUtils;

class MessageReplyPageCallback implements ResultCallback<ReplyMessagePageViewModelResponse> {
	final MessageReplyActivity activity;
	
	MessageReplyPageCallback(MessageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {
		activity.showContent();
	}

	@Override
	public void onSuccess(ReplyMessagePageViewModelResponse result) {
		if (result != null) {
			ViewUtils.addAllCompat(activity.adapter, result.ReplyList);
			activity.refreshed = result.IsNext;
			// lastMessageId is read from the adapter rather than from the page, so an empty page
			// keeps the id of the last earlier reply.
			if (activity.adapter.getCount() > 0) {
				activity.lastMessageId = activity.adapter.getItem(activity.adapter.getCount() - 1).ReplyID;
			}
		}
		
		activity.hideLoading();
	}
	
}
