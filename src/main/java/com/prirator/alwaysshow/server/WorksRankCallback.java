package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksRankListResponse;
import com.prirator.alwaysshow.support.ManagerHub;

/**
 * Caches a rank page under its type, subtype, page index and page size, then forwards the result.
 */
class WorksRankCallback implements ResultCallback<GetWorksRankListResponse> {
	final ServerApi owner;

	final ResultCallback callback;
	final int typeId; 
	final int subTypeId; 
	final int pageIndex; 
	final int pageSize; 

	WorksRankCallback(ServerApi inOwner, int inTypeId, int inSubTypeId, int inPageIndex, int inPageSize, ResultCallback cb) {
		owner = inOwner;

		typeId = inTypeId;
		subTypeId = inSubTypeId;
		pageIndex = inPageIndex; 
		pageSize = inPageSize;
		
		callback = cb;
	}
	
	@Override
	public void onError(int errorCode, Object tag) {
		if (callback != null)
			callback.onError(errorCode, tag);
	}

	@Override
	public void onSuccess(GetWorksRankListResponse result) {
		// This is saved before forwarding, so the cache is filled even with a null callback. On
		// error nothing is saved.
		ManagerHub.getReadDataManager().saveWorksRankList(typeId, subTypeId, pageIndex, pageSize, result.RankList);
		
		if (callback != null)
			callback.onSuccess(result);
	}
}
