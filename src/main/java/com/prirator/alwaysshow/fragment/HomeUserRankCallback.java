/*
 * Routes the user rank response to HomeFragment: success passes RankList to fillUserGrid, and an
 * error calls onLoadFinished. This callback calls onLoadFinished only on the error path.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetUsersRankListResponse;

/**
 * Fills HomeFragment's popular-writer grid from one response.
 */
class HomeUserRankCallback implements ResultCallback<GetUsersRankListResponse>
{
    final HomeFragment home;

    HomeUserRankCallback(HomeFragment host)
    {
        this.home = host;
    }

    @Override
    public void onError(int errorCode, Object objectReturned)
    {
        home.onLoadFinished();
    }

    @Override
    public void onSuccess(GetUsersRankListResponse result)
    {
        home.fillUserGrid(result.RankList);
    }

}
