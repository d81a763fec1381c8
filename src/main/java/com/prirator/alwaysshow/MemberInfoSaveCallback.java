/*
 * Server callback for a member-info save. On success the activity fetches the profile again; an
 * error is ignored and triggers no refetch.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

class MemberInfoSaveCallback implements ResultCallback<IHttpActionResult> {
	final MemberInfoEditorActivity activity;
	
	MemberInfoSaveCallback(MemberInfoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {

	}

	@Override
	public void onSuccess(IHttpActionResult result) {
		activity.fetchProfile();
	}
	
}
