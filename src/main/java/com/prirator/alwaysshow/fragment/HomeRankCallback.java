/*
 * Replaces HomeFragment's ranking with the returned RankList, clearing first so a new sub-type's
 * ranking does not pile onto the old one. In this class, only the error path calls onLoadFinished.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksRankListResponse;
import com.prirator.alwaysshow.util.ViewUtils;

class HomeRankCallback implements ResultCallback<GetWorksRankListResponse>
{
    final HomeFragment home;
    
    HomeRankCallback(HomeFragment host)
    {
        this.home = host;
    }

    @Override
    public void onError(int errorCode, Object objectReturned)
    {
        home.onLoadFinished();
    }

    @Override
    public void onSuccess(GetWorksRankListResponse result)
    {
        home.rankAdapter.clear();
        ViewUtils.addAllCompat(home.rankAdapter, result.RankList);
    }

}
