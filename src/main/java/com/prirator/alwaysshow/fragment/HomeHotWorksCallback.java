/*
 * Handles one page of hot works for HomeFragment. A non-empty page is appended to hotAdapter and
 * moves pageIndex on, while an empty page sets noMoreData so later loads stop requesting. Success
 * and error both end with onLoadFinished, and an error leaves pageIndex unchanged.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetHotWorksCoverResponse;
import com.prirator.alwaysshow.util.ViewUtils;

class HomeHotWorksCallback implements ResultCallback<GetHotWorksCoverResponse>
{
    final HomeFragment home;
    
    HomeHotWorksCallback(HomeFragment host)
    {
        this.home = host;
    }

    @Override
    public void onError(int errorCode, Object objectReturned)
    {
        home.onLoadFinished();
    }

    @Override
    public void onSuccess(GetHotWorksCoverResponse result)
    {
        if (result.HotWorksList.size() > 0)
        {
            ViewUtils.addAllCompat(home.hotAdapter, result.HotWorksList);
            home.pageIndex++;
        }
        else
        {
            home.noMoreData = true;
        }
        home.onLoadFinished();
    }

}
