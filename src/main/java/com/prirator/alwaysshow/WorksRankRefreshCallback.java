/*
 * Refreshes MainActivity's rank grid with the first entries of a ranking response, replacing what
 * the grid held. A null RankList or an error leaves the grid as it was.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksRankListResponse;
import com.prirator.alwaysshow.util.ViewUtils;

class WorksRankRefreshCallback implements ResultCallback<GetWorksRankListResponse> {
	final MainActivity activity;
	
	WorksRankRefreshCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {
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
			// At most six entries are kept: a list of 10 gives count 6 and a list of 4 gives 4, so
			// subList never runs past the end.
			int count = Math.min(6, result.RankList.size());
			activity.worksGridAdapter.clear();
			ViewUtils.addAllCompat(activity.worksGridAdapter, result.RankList.subList(0, count));
		}
		
		activity.showEmpty(false);
		activity.onRankLoadFinished();
	}
	
}
