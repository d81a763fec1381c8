/*
 * On success, wraps the returned RankList in a new UserRankAdapter and installs it on the list.
 * Both outcomes show the content, so an error keeps the previous list.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.adapter.UserRankAdapter;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetUsersRankListResponse;

class RankListCallback implements ResultCallback<GetUsersRankListResponse> {
	
    final PopularWriterRankActivity activity;

    RankListCallback(PopularWriterRankActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(int status, Object customMessage) {

    	activity.showContent();
    }


    @Override
    public void onSuccess(GetUsersRankListResponse result) {
    	
    	activity.writerAdapter = new UserRankAdapter(activity, result.RankList);
		activity.listView.setAdapter(activity.writerAdapter);
		activity.showContent();
		
    }
}
