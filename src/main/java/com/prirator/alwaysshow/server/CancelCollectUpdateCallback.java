/*
 * Wraps the caller's callback for a cancel-collect request and does local cleanup before passing
 * the result on. Errors pass straight through. On success removeUpdatedWork runs first, so by the
 * time the caller hears of success the local list no longer holds coverId. A null caller callback
 * is allowed on both paths.
 */
package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;
import com.prirator.alwaysshow.support.ManagerHub;

/**
 * Drops the cover from the local list of collected works with updates only after the server
 * confirms the cancel.
 */
class CancelCollectUpdateCallback implements ResultCallback<IHttpActionResult> {
	final ServerApi owner;

	final ResultCallback callback;
	final long coverId;

	CancelCollectUpdateCallback(ServerApi inOwner, long inCoverId, ResultCallback cb) {
		owner = inOwner;

		coverId = inCoverId;
		
		callback = cb;
	}
	
	@Override
	public void onError(int status, Object data) {
		if (callback != null)
			callback.onError(status, data);
	}

	@Override
	public void onSuccess(IHttpActionResult result) {		
		// On error this line never runs, so the local record stays.
		ManagerHub.getReadDataManager().removeUpdatedWork(coverId);
		
		if (callback != null)
			callback.onSuccess(result);
	}
}
