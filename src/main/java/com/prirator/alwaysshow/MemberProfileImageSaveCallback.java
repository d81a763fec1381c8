package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.util.DialogUtils;

class MemberProfileImageSaveCallback implements ResultCallback<Object> {
	final MemberProfileActivity activity;
	
	MemberProfileImageSaveCallback(MemberProfileActivity activity) {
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
