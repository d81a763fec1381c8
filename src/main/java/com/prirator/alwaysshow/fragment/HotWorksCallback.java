/*
 * Passes the returned works list to HotWorksFragment.onDataLoaded with 0L as the second argument,
 * or stops the fragment's refreshing if the request fails.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetHotWorksCoverResponse;

class HotWorksCallback implements ResultCallback<GetHotWorksCoverResponse>
{
    final HotWorksFragment fragment;
    
    HotWorksCallback(HotWorksFragment host)
    {
        this.fragment = host;
    }

    @Override
    public void onError(int errorCode, Object objectReturned)
    {
        fragment.stopRefreshing();
    }

    @Override
    public void onSuccess(GetHotWorksCoverResponse result)
    {
        fragment.onDataLoaded(result.HotWorksList, 0L);
    }

}
