/*
 * Newest-works list for category arg, built on RefreshListFragment, and the same as
 * HotWorksFragment except that works are sorted by update time. requestData sends the request, and
 * NewWorksCallback hands the result to onDataLoaded. Pull-down refresh is turned off, a footer is
 * requested, and tapping a row opens the work's book info.
 */
package com.prirator.alwaysshow.fragment;

import android.view.View;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.adapter.WorkDetailAdapter;
import com.prirator.alwaysshow.entity.Enum.EnumWorksSortType;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.fragment.base.RefreshListFragment;
import com.prirator.alwaysshow.support.ManagerHub;

import java.util.ArrayList;

public class NewWorksFragment extends RefreshListFragment<WorkCoverModel>
{
    @Override
    protected void initView(View root)
    {
        super.initView(root);
        refreshLayout.setPullDownRefreshEnable(false);
    }

    @Override
    protected void openWork(WorkCoverModel model)
    {
        MyApplication.openBookInfo(getActivity(), model.CoverId);
    }

    @Override
    protected ArrayAdapter<WorkCoverModel> createAdapter()
    {
        return new WorkDetailAdapter(getActivity(), new ArrayList<WorkCoverModel>());
    }

    @Override
    protected void onListReset()
    {
    }

    @Override
    protected void requestData()
    {
        // The second and third arguments are fixed at 0. In HomeFragment's call to the same method
        // those slots hold the sub-type and the page index, so every request here asks for the
        // first page.
        ManagerHub.getServerManager().getHotWorksCover(arg, 0, 0, EnumWorksSortType.UpdateTime, new NewWorksCallback(this));
    }

    @Override
    protected boolean isRefreshEnabled()
    {
        return false;
    }

    @Override
    protected boolean hasFooter()
    {
        return true;
    }
}
