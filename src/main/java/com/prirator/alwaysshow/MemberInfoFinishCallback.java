/*
 * Server callback that finishes the MemberInfoEditorActivity when the request succeeds; an error
 * does nothing, so the activity stays open.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;

class MemberInfoFinishCallback implements ResultCallback<Object> {
	final MemberInfoEditorActivity activity;
	
	MemberInfoFinishCallback(MemberInfoEditorActivity activity) {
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
