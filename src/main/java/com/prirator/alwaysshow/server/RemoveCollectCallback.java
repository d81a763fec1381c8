package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;
import com.prirator.alwaysshow.support.ManagerHub;

/**
 * Drops the local collect record only after the server confirms the removal.
 */
class RemoveCollectCallback implements ResultCallback<IHttpActionResult> {
	final ServerApi owner;

	final ResultCallback callback;
	final long id;

	RemoveCollectCallback(ServerApi inOwner, long inId, ResultCallback cb) {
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
		// On error this line never runs, so local data keeps the record.
		ManagerHub.getReadDataManager().removeUpdatedUser(id);
		
		if (callback != null)
			callback.onSuccess(result);
	}
}
