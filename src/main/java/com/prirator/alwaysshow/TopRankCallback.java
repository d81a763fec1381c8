/*
 * Handles the top-rank reply for TopWorkRankActivity. On success it builds a new WorkRankAdapter
 * over result.RankList with the Read rank type and sets it on the list view; on error the current
 * list stays. showContent runs in both cases.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.adapter.WorkRankAdapter;
import com.prirator.alwaysshow.entity.Enum.EnumWorkRankType;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksRankListResponse;

class TopRankCallback implements ResultCallback<GetWorksRankListResponse> {
    final TopWorkRankActivity activity;

    TopRankCallback(TopWorkRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, Object message) {
        activity.showContent();
    }

    @Override
    public void onSuccess(GetWorksRankListResponse result) {
        activity.workRankAdapter = new WorkRankAdapter(activity, result.RankList, EnumWorkRankType.Read.ordinal(), false);
        activity.listView.setAdapter(activity.workRankAdapter);
        activity.showContent();
    }
}
