/*
 * Delivers one page of ranking data to MainActivity. On success, a non-null RankList goes to
 * fillRankList together with this callback's page number. Both outcomes end with
 * onRankLoadFinished and a showEmpty call.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksRankListResponse;

class WorksRankLoadCallback implements ResultCallback<GetWorksRankListResponse> {
	final MainActivity activity;
	
	final int page;
	
	WorksRankLoadCallback(MainActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {
		// Only error code 403 passes true to showEmpty; every other code, and every success,
		// passes false.
		if (errorCode == 403) {
			activity.showEmpty(true);
		} else {
			activity.showEmpty(false);
		}

		activity.onRankLoadFinished();
	}

	@Override
	public void onSuccess(GetWorksRankListResponse result) {
		if (result.RankList != null) {
			activity.fillRankList(page, result.RankList);
		}

		activity.onRankLoadFinished();
		activity.showEmpty(false);
	}
	
}
