/*
 * Binds the chapter list from a works-cover response to the cover id captured at construction
 * through the read data manager, then forwards the response to an optional wrapped callback;
 * errors are only forwarded.
 */
package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksCoverResponse;
import com.prirator.alwaysshow.support.ManagerHub;

class WorksCoverCallback implements ResultCallback<GetWorksCoverResponse> {
	final ServerApi owner;

	final ResultCallback callback;
	/**
	 * This is the key that the response's chapters are bound under in bindChaptersToCover.
	 */
	final long id;
	
	WorksCoverCallback(ServerApi inOwner, long inId, ResultCallback cb) {
		owner = inOwner;

		id = inId;
		
		callback = cb;
	}
	
	@Override
	public void onError(int status, Object data) {
		if (callback != null)
			callback.onError(status, data);
	}

	@Override
	public void onSuccess(GetWorksCoverResponse res) {
		// The chapters get the cover id even with a null callback. On error nothing is changed.
		ManagerHub.getReadDataManager().bindChaptersToCover(id, res.WorksChapterList);
				
		if (callback != null)
			callback.onSuccess(res);
	}
}
