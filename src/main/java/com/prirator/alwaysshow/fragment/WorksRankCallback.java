/*
 * Passes the returned RankList to WorksRankFragment.onDataLoaded with 0L as the second argument,
 * or stops the fragment's refreshing if the request fails.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksRankListResponse;

class WorksRankCallback implements ResultCallback<GetWorksRankListResponse>
{
    final WorksRankFragment fragment;
    
    WorksRankCallback(WorksRankFragment host)
    {
        this.fragment = host;
    }

    @Override
    public void onError(int errorCode, Object objectReturned)
    {
        fragment.stopRefreshing();
    }

    @Override
    public void onSuccess(GetWorksRankListResponse result)
    {
        fragment.onDataLoaded(result.RankList, 0L);
    }
    
}
