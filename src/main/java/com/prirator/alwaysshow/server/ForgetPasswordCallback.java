/*
 * Relays a forgot-password response or error unchanged to an optional wrapped callback, without
 * touching any local state; with a null wrapped callback both outcomes do nothing.
 */
package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.ForgetPasswordResponse;

class ForgetPasswordCallback implements ResultCallback<ForgetPasswordResponse> {
	final ServerApi owner;

	final ResultCallback callback;

	ForgetPasswordCallback(ServerApi inOwner, ResultCallback cb) {
		owner = inOwner;

		callback = cb;
	}
	
	@Override
	public void onError(int status, Object data) {
		if (callback != null)
			callback.onError(status, data);
	}

	@Override
	public void onSuccess(ForgetPasswordResponse result) {		
		if (callback != null)
			callback.onSuccess(result);
	}
}
