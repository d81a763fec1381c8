/*
 * Delivers one latest-updates request to MainActivity's recommend list. Each instance serves one
 * work type, so several requests can run side by side without mixing their lists. Error 403 passes
 * true to showEmpty and every other outcome passes false.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetHotWorksCoverResponse;

/**
 * Same flow as LatestNewLoadCallback, but results go to fillRecommendList for the requested work
 * type.
 */
class LatestUpdateLoadCallback implements ResultCallback<GetHotWorksCoverResponse> {
	final MainActivity activity;

	final int workType;
	
	LatestUpdateLoadCallback(MainActivity activity, int workType) {
		this.activity = activity;
		this.workType = workType;
	}
	
	@Override
	public void onError(int errorCode, Object errorMsg) {
		// Only an exact 403 takes the true branch; e.g. 401 or 500 take the false one.
		if (errorCode == 403) {
			activity.showEmpty(true);
		} else {
			activity.showEmpty(false);
		}

		activity.onRankLoadFinished();
	}

	@Override
	public void onSuccess(GetHotWorksCoverResponse result) {
		// A null HotWorksList skips filling but still finishes loading.
		if (result.HotWorksList != null) {
			activity.fillRecommendList(workType, result.HotWorksList);
		}

		activity.onRankLoadFinished();
		activity.showEmpty(false);
	}
	
}
