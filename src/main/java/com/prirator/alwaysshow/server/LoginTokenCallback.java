/*
 * Finishes the token step of an ordinary login for ServerApi. On success the access token is
 * stored in owner.token and written through the database manager, and then requestUserInfo is
 * called with the original callback. That callback is therefore answered by the user info request,
 * not by the token request. On error the callback receives the token request's status and data
 * once the login state is cleared.
 */
package com.prirator.alwaysshow.server;

import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.TokenResponse;
import com.prirator.alwaysshow.support.ManagerHub;

class LoginTokenCallback implements ResultCallback<TokenResponse> {
	final ServerApi		owner;
	final ResultCallback	callback;

	LoginTokenCallback(ServerApi owner, ResultCallback callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}


	@Override
	public void onError(int status, Object data) {
		// A failed token request clears the login state before the caller hears of it.
		owner.clearLoginState();
		if (callback != null)
			callback.onError(status, data);
	}


	@Override
	public void onSuccess(TokenResponse result) {
		// The token is set in memory first, then persisted, then used to fetch user info.
		owner.token = result.access_token;

		try {
			ManagerHub.getDbManager().saveAccessToken(owner.token);
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		// The caller is notified through the user info request, not here. It goes out even if
		// saving throws DbException, with the token kept in memory.
		owner.requestUserInfo(callback, true);
	}
}
