package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetUsersRankListResponse;
import com.prirator.alwaysshow.support.ManagerHub;

/**
 * Uses the raw ResultCallback, so onSuccess receives Object and has to cast it.
 */
class UsersRankCallback implements ResultCallback {
	final ServerApi owner;

	final ResultCallback callback;
	final int typeId; 
	final int subTypeId; 
	final int pageIndex; 

	UsersRankCallback(ServerApi inOwner, int inTypeId, int inSubTypeId, int inPageIndex, ResultCallback cb) {
		owner = inOwner;

		typeId = inTypeId;
		subTypeId = inSubTypeId;
		pageIndex = inPageIndex; 
		
		callback = cb;
	}
	
	@Override
	public void onError(int errorCode, Object tag) {
		if (callback != null)
			callback.onError(errorCode, tag);
	}

	@Override
	public void onSuccess(Object tag) {
		// Any other type throws ClassCastException here, before anything is saved.
		GetUsersRankListResponse res = (GetUsersRankListResponse) tag;
		// No page size is kept in this class, so 0 is stored in its place.
		ManagerHub.getReadDataManager().saveUsersRankList(typeId, subTypeId, pageIndex, 0, res.RankList);
		
		if (callback != null)
			callback.onSuccess((GetUsersRankListResponse) tag);
	}
}
