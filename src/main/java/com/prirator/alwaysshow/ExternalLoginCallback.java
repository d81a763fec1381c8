/*
 * Routes the result of an external-account login back to LoginActivity. The only failure acted on
 * is the not-registered error code inside a 400 body, which opens external registration instead of
 * reporting an error.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.ErrorCode;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.MultipleErrorCodeResponse;

/**
 * Success closes the login screen without prompting; errors other than the 400 case below get no
 * handling here.
 */
class ExternalLoginCallback implements ResultCallback {
	final LoginActivity activity;
	
	ExternalLoginCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(int errorCode, Object errorMsg) {
		// Only a 400 whose body is a MultipleErrorCodeResponse can open external registration.
		if (errorCode == 400 && errorMsg instanceof MultipleErrorCodeResponse) {
			MultipleErrorCodeResponse response = (MultipleErrorCodeResponse)errorMsg;
			// Any other error code in the same 400 body, like any other status, leaves the screen
			// as it is.
			if (response.ErrorCode == ErrorCode.Account_ExternalLogin_NotRegister.getValue()) {
				activity.openRegisterExternal();
			}
		}
	}

	@Override
	public void onSuccess(Object result) {
		activity.closeWithoutPrompt();
	}
	
}
