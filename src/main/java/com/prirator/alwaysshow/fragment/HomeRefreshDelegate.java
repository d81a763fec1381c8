/*
 * Links HomeFragment's refresh layout to its hot-works paging. A refresh start restarts the list
 * through dispatchLoad, and a load-more request fetches the next page unless the end has been
 * reached.
 */
package com.prirator.alwaysshow.fragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.util.DialogUtils;

class HomeRefreshDelegate implements BGARefreshLayoutDelegate
{
    final HomeFragment home;
    
    HomeRefreshDelegate(HomeFragment host)
    {
        this.home = host;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout)
    {
        home.dispatchLoad();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout)
    {
        // Holds the value returned to the layout: false when noMoreData is set, after a
        // no-more-data toast, and true once loadHotWorks has been called.
        boolean loading;
        if (home.noMoreData)
        {
            DialogUtils.showToastResId(home.getActivity(), R.string.no_more_data);
            loading = false;
        }
        else
        {
            home.loadHotWorks();
            loading = true;
        }
        return loading;
    }

}
