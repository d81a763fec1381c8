/*
 * Keeps the user session in step with a user-info request: success stores the returned UserInfo in
 * the session, failure clears the owner's login state, and either way the outcome then goes to an
 * optional wrapped callback.
 */
package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.entity.UserInfo;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.support.ManagerHub;

class UserInfoCallback implements ResultCallback<UserInfo> {

	final ServerApi owner;
	final ResultCallback callback;
	
	UserInfoCallback(ServerApi owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onError(int status, Object data) {
		owner.clearLoginState();
		if (this.callback != null) {
			callback.onError(status, data);
		}
	}		
	
	@Override
	public void onSuccess(UserInfo result) {
		ManagerHub.getUserSession().setUserInfo(result);
		
		if (this.callback != null) {
			this.callback.onSuccess(result);
		}
	}

}
