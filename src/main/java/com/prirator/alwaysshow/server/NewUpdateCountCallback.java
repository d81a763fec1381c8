/*
 * Saves the collect-list and follow-list update counts from a successful response through the read
 * data manager, then forwards the result to an optional wrapped callback; errors skip the save and
 * are only forwarded.
 */
package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetNewUpdateCountViewModelResponse;
import com.prirator.alwaysshow.support.ManagerHub;

class NewUpdateCountCallback implements ResultCallback<GetNewUpdateCountViewModelResponse> {
	final ServerApi owner;

	final ResultCallback callback;

	NewUpdateCountCallback(ServerApi inOwner, ResultCallback cb) {
		owner = inOwner;

		callback = cb;
	}
	
	@Override
	public void onError(int status, Object data) {
		if (callback != null)
			callback.onError(status, data);
	}

	@Override
	public void onSuccess(GetNewUpdateCountViewModelResponse result) {		
		// The counts are saved before forwarding, so the callback can read the stored values.
		ManagerHub.getReadDataManager().saveNewUpdateCounts(result.collectlist, result.followlist);
		
		if (callback != null)
			callback.onSuccess(result);
	}
}
