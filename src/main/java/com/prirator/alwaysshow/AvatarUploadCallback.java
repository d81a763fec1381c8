/*
 * Result handler for the avatar upload on MemberProfileActivity. Success starts a fresh user info
 * fetch, and errors are ignored.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;

class AvatarUploadCallback implements ResultCallback<String> {
	final MemberProfileActivity activity;
	
	AvatarUploadCallback(MemberProfileActivity activity) {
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
