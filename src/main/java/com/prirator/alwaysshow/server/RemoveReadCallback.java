package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;
import com.prirator.alwaysshow.support.ManagerHub;

/**
 * Drops the local read record only after the server confirms the removal.
 */
class RemoveReadCallback implements ResultCallback<IHttpActionResult> {
	final ServerApi owner;

	final ResultCallback callback;
	final long id;

	RemoveReadCallback(ServerApi inOwner, long inId, ResultCallback cb) {
		owner = inOwner;

		id = inId;
		
		callback = cb;
	}
	
	@Override
	public void onError(int errorCode, Object tag) {
		if (callback != null)
			callback.onError(errorCode, tag);
	}

	@Override
	public void onSuccess(IHttpActionResult result) {		
		// On error this line never runs, so the local record stays.
		ManagerHub.getReadDataManager().removeUpdatedWork(id);
		
		if (callback != null)
			callback.onSuccess(result);
	}
}
