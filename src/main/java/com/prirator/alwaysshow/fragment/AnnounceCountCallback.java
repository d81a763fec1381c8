/*
 * Handles the announcement-count reply for ActivityAnnFragment. On success it stores the count in
 * the host's totalCount and then asks the host to load more. On error it only stops the host's
 * refreshing.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetActivityAnnNumResponse;

class AnnounceCountCallback implements ResultCallback<GetActivityAnnNumResponse>
{
    final ActivityAnnFragment host;
    
    AnnounceCountCallback(ActivityAnnFragment host)
    {
        this.host = host;
    }

    @Override
    public void onError(int errorCode, Object objectReturned)
    {
        host.stopRefreshing();
    }

    @Override
    public void onSuccess(GetActivityAnnNumResponse result)
    {
        host.totalCount = result.AnnounceCount;
        host.onLoadMore();
    }

}
