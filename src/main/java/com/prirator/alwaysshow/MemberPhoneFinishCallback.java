/*
 * Server callback that finishes MemberPhoneEditorActivity once the request succeeds; on error
 * nothing happens and the editor remains open.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;

class MemberPhoneFinishCallback implements ResultCallback<Object> {
	final MemberPhoneEditorActivity activity;
	
	MemberPhoneFinishCallback(MemberPhoneEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {
		
	}

	@Override
	public void onSuccess(Object result) {
		activity.finish();
	}
	
}
