/*
 * Weekly message ranking of works for category arg, built on RefreshListFragment. requestData asks
 * for the week's Message ranking with sub-type 0, and WorksRankCallback passes RankList into
 * onDataLoaded. Unlike the hot and new works lists, this one reports refresh enabled and no
 * footer. Tapping a row opens the work's book info.
 */
package com.prirator.alwaysshow.fragment;

import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.adapter.WorkRankAdapter;
import com.prirator.alwaysshow.entity.Enum.DateType;
import com.prirator.alwaysshow.entity.Enum.EnumWorkRankType;
import com.prirator.alwaysshow.entity.WorksRankViewModels;
import com.prirator.alwaysshow.fragment.base.RefreshListFragment;
import com.prirator.alwaysshow.support.ManagerHub;

import java.util.ArrayList;

public class WorksRankFragment extends RefreshListFragment<WorksRankViewModels>
{
    @Override
    protected void openWork(WorksRankViewModels model)
    {
    	MyApplication.openBookInfo(getActivity(), model.CoverId);			    
    }

    @Override
    protected ArrayAdapter<WorksRankViewModels> createAdapter()
    {
        // The adapter's rank type matches the Message ranking that requestData asks for, so rows
        // show the same measure the list is ranked by.
        return new WorkRankAdapter(getContext(), new ArrayList<WorksRankViewModels>(), EnumWorkRankType.Message.ordinal(), false);
    }

    @Override
    protected void onListReset()
    {
    }

    @Override
    protected void requestData()
    {
        ManagerHub.getServerManager().getWorksRankList(arg, DateType.Week.ordinal(), EnumWorkRankType.Message.ordinal(),
                0, new WorksRankCallback(this));        
    }

    @Override
    protected boolean isRefreshEnabled()
    {
        return true;
    }

    @Override
    protected boolean hasFooter()
    {
        return false;
    }
}
