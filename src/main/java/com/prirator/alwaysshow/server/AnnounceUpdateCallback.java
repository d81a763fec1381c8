/*
 * Stores the new activity and system announce counts from a successful response in the user
 * session, then passes the same result to an optional wrapped callback; errors change nothing and
 * are only passed on.
 */
package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.AnnounceNewUpdateViewModelResponse;
import com.prirator.alwaysshow.support.ManagerHub;

class AnnounceUpdateCallback implements ResultCallback<AnnounceNewUpdateViewModelResponse> {
	final ServerApi owner;

	final ResultCallback callback;

	AnnounceUpdateCallback(ServerApi inOwner, ResultCallback cb) {
		owner = inOwner;

		callback = cb;
	}
	
	@Override
	public void onError(int status, Object data) {
		if (callback != null)
			callback.onError(status, data);
	}

	@Override
	public void onSuccess(AnnounceNewUpdateViewModelResponse result) {		
		// The counts are set before forwarding, so the wrapped callback already sees them; result
		// must be non-null.
		ManagerHub.getUserSession().setNewAnnounceCounts(result.NewActivityNum, result.NewSystemNum);
		
		if (callback != null)
			callback.onSuccess(result);
	}
}
