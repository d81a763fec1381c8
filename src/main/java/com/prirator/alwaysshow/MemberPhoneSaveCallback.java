/*
 * Server callback for saving phone data. On success MemberPhoneEditorActivity fetches the phone
 * info again; an error is ignored and triggers no refetch.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

class MemberPhoneSaveCallback implements ResultCallback<IHttpActionResult> {
	final MemberPhoneEditorActivity activity;
	
	MemberPhoneSaveCallback(MemberPhoneEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {
		
	}

	@Override
	public void onSuccess(IHttpActionResult result) {
		activity.fetchPhoneInfo();
	}
	
}
