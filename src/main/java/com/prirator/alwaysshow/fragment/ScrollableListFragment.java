/*
 * Chapter reader that shows a chapter's pages as a vertical pull-to-refresh list with zoom.
 * initView connects the list to ContentAdapter, a refresh listener, and a
 * ScrollDisabledListViewAttacher whose scale and tap events go to ScrollStateListener and
 * ScrollableListTapListener. setContents replaces the pages, scrolls to the top, and through
 * onRefreshData applies the stored fling velocity. stopLoading ends a pull-to-refresh and posts
 * DelayedRefreshTask if the list still reports refreshing.
 */
package com.prirator.alwaysshow.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshScrollDisableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.SystemConfigEntity;
import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.widget.base.ScrollDisabledListView;
import com.prirator.alwaysshow.widget.base.ScrollDisabledListViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class ScrollableListFragment extends ChapterBaseFragment
{
    /**
     * Package-visible because ContentAdapter, ScrollStateListener and DelayedRefreshTask read it
     * directly; scrollHelper below is read by ScrollStateListener.
     */
    PullToRefreshScrollDisableListView listView;
    private ContentAdapter adapter;
    ScrollDisabledListViewAttacher scrollHelper;
    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the fragment, and
     * delayed refresh-done tasks run there.
     */
    private Handler handler = new Handler();
    private final OnRefreshListener2<ScrollDisabledListView> refreshListener = new ScrollableListRefreshListener(this);

    // Finishes the pull-to-refresh state after one second
    final void scheduleRefreshDone()
    {
        // Each call posts a new task and no earlier task is removed.
        handler.postDelayed(new DelayedRefreshTask(this), 1000);
    }

    @Override
    protected void initView(View root)
    {
        super.initView(root);
        viewCreated = true;
        listView = (PullToRefreshScrollDisableListView) root.findViewById(R.id.illustration_lv);
        adapter = new ContentAdapter(this, getActivity(), new ArrayList<WorksContentViewModel>());
        listView.setAdapter(adapter);
        // The list starts scrollable with pull in both directions, and ScrollStateListener changes
        // both as the zoom level changes.
        listView.getRefreshableView().setDisableScroll(false);
        listView.getRefreshableView().setDivider(null);
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);
        listView.getLoadingLayoutProxy().setPullLabel(getString(R.string.home_ptr_pull));
        listView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        listView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.home_ptr_release));
        // The attacher gets the whole velocity table, and onRefreshData later picks the entry to
        // use.
        scrollHelper = new ScrollDisabledListViewAttacher(listView.getRefreshableView(), SystemConfigEntity.SCROLL_VELOCITIES);
        scrollHelper.setScaleListener(new ScrollStateListener(this));
        scrollHelper.setTapListener(new ScrollableListTapListener(this));
    }

    @Override
    protected void setContents(List<WorksContentViewModel> contents)
    {
        super.setContents(contents);
        adapter.clear();
        // Adds this.contents as left by super.setContents, not the argument as passed.
        ViewUtils.addAllCompat(adapter, this.contents);
        listView.getRefreshableView().smoothScrollToPosition(0);
        onRefreshData();
        listView.getRefreshableView().resetScroll();
    }

    @Override
    public void onRefreshData()
    {
        super.onRefreshData();
        try
        {
            // The stored index selects the fling velocity. Index 2, for example, uses
            // SCROLL_VELOCITIES[2], and an index outside the table throws
            // ArrayIndexOutOfBoundsException.
            int index = ManagerHub.getDbManager().getSystemConfig().currentScrollVelocityIndex;
            int velocity = SystemConfigEntity.SCROLL_VELOCITIES[index];
            scrollHelper.setFlingVelocity(velocity);
            adapter.notifyDataSetChanged();
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void stopLoading()
    {
        // Both pull directions are restored in case zooming had disabled them.
        listView.setMode(Mode.BOTH);
        listView.onRefreshComplete();
        // While the list is still refreshing, another refresh-done task runs one second later.
        if (listView.isRefreshing())
        {
            scheduleRefreshDone();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.frame_reader, null);
        initView(root);
        return root;
    }

}
