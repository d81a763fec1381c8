/*
 * Caches a users rank list under the rank, date and works types captured at construction, then
 * forwards the response to an optional wrapped callback; errors are only forwarded.
 */
package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetUsersRankListResponse;
import com.prirator.alwaysshow.support.ManagerHub;

/**
 * This class implements the raw ResultCallback, so onSuccess takes Object and casts it; a result
 * of another type throws ClassCastException before anything is saved.
 */
class UsersRankCallback implements ResultCallback {
	final ServerApi owner;

	final ResultCallback callback;
	final int rankType; 
	final int dateType; 
	final int worksType; 

	UsersRankCallback(ServerApi inOwner, int inRankType, int inDateType, int inWorksType, ResultCallback cb) {
		owner = inOwner;

		rankType = inRankType;
		dateType = inDateType;
		worksType = inWorksType; 
		
		callback = cb;
	}
	
	@Override
	public void onError(int status, Object data) {
		if (callback != null)
			callback.onError(status, data);
	}

	@Override
	public void onSuccess(Object result) {
		GetUsersRankListResponse res = (GetUsersRankListResponse) result;
		// No works subtype is kept in this class, so 0 is stored in its place.
		ManagerHub.getReadDataManager().saveUsersRankList(rankType, dateType, worksType, 0, res.RankList);
		
		if (callback != null)
			callback.onSuccess(res);
	}
}
