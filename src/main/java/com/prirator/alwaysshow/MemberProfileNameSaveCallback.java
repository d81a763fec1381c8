package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;

class MemberProfileNameSaveCallback implements ResultCallback<String> {
	final MemberProfileActivity activity;
	
	MemberProfileNameSaveCallback(MemberProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {

	}

	@Override
	public void onSuccess(String result) {
		// On success the user info is fetched again.
		activity.fetchUserInfo();
	}
	
}
