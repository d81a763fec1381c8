/*
 * On success, clears the owning ServerApi's login state and then forwards the result to an
 * optional wrapped callback; on error the login state is kept and only the error is passed on.
 */
package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

class ClearCacheCallback implements ResultCallback<IHttpActionResult> {
	final ServerApi				owner;
	final com.prirator.alwaysshow.server.base.ResultCallback	callback;

	ClearCacheCallback(ServerApi inOwner, ResultCallback callback) {
		owner = inOwner;
		this.callback = callback;
	}


	@Override
	public void onError(int status, Object data) {
		if (callback != null)
			callback.onError(status, data);
	}


	@Override
	public void onSuccess(IHttpActionResult result) {
		// This runs before forwarding, so the caller's onSuccess already sees a cleared login
		// state.
		owner.clearLoginState();
		if (callback != null)
			callback.onSuccess(result);
	}
}
