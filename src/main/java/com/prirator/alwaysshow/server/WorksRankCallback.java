/*
 * Each instance serves one rank-list request: the four keys are final and fixed at construction,
 * so a response is always stored under the keys of the request it answers, and the save happens
 * before the optional wrapped callback is told; errors store nothing.
 */
package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksRankListResponse;
import com.prirator.alwaysshow.support.ManagerHub;

/**
 * Caches a rank list under its rank type, date type, works type and works subtype, then forwards
 * the result.
 */
class WorksRankCallback implements ResultCallback<GetWorksRankListResponse> {
	final ServerApi owner;

	final ResultCallback callback;
	final int rankType; 
	final int dateType; 
	final int worksType; 
	final int worksSubType; 

	WorksRankCallback(ServerApi inOwner, int inRankType, int inDateType, int inWorksType, int inWorksSubType, ResultCallback cb) {
		owner = inOwner;

		rankType = inRankType;
		dateType = inDateType;
		worksType = inWorksType; 
		worksSubType = inWorksSubType;
		
		callback = cb;
	}
	
	@Override
	public void onError(int status, Object data) {
		if (callback != null)
			callback.onError(status, data);
	}

	@Override
	public void onSuccess(GetWorksRankListResponse result) {
		// Unlike UsersRankCallback, the works subtype passed here is the captured one rather than
		// 0.
		ManagerHub.getReadDataManager().saveWorksRankList(rankType, dateType, worksType, worksSubType, result.RankList);
		
		if (callback != null)
			callback.onSuccess(result);
	}
}
