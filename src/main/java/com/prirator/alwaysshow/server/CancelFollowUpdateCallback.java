/*
 * Wraps the caller's callback for a cancel-follow request and does local cleanup before passing
 * the result on. Errors pass straight through. On success removeUpdatedUser runs first, so by the
 * time the caller hears of success the local list no longer holds followUserId. A null caller
 * callback is allowed on both paths.
 */
package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;
import com.prirator.alwaysshow.support.ManagerHub;

/**
 * Drops the author from the local list of followed authors with updates only after the server
 * confirms the cancel.
 */
class CancelFollowUpdateCallback implements ResultCallback<IHttpActionResult> {
	final ServerApi owner;

	final ResultCallback callback;
	final long followUserId;

	CancelFollowUpdateCallback(ServerApi inOwner, long inFollowUserId, ResultCallback cb) {
		owner = inOwner;

		followUserId = inFollowUserId;
		
		callback = cb;
	}
	
	@Override
	public void onError(int status, Object data) {
		if (callback != null)
			callback.onError(status, data);
	}

	@Override
	public void onSuccess(IHttpActionResult result) {		
		// On error this line never runs, so local data keeps the record.
		ManagerHub.getReadDataManager().removeUpdatedUser(followUserId);
		
		if (callback != null)
			callback.onSuccess(result);
	}
}
