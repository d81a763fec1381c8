/*
 * Completes an avatar change on MemberProfileActivity. On success it puts the earlier picked
 * bitmap into avatarView, shows the edit-success toast and refreshes data. On error nothing runs,
 * so the old avatar stays on screen.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.util.DialogUtils;

class AvatarUserInfoCallback implements ResultCallback<Object> {
	final MemberProfileActivity activity;
	
	AvatarUserInfoCallback(MemberProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {

	}

	@Override
	public void onSuccess(Object result) {
		// The picked bitmap is shown only after the server accepts it; the data is then refreshed.
		activity.avatarView.setImageBitmap(activity.pickedAvatar);
		DialogUtils.showToastResId(activity, R.string.editorsucc);
		activity.refreshData();
	}
	
}
