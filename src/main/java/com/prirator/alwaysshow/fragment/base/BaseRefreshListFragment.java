/*
 * Base list page that joins a pull-to-refresh layout to a ListView and pages with a 1-based
 * pageNumber. initView looks up both views, sets this fragment as the refresh delegate and sends
 * item clicks through ListItemClickListener to onItemClick. A lazy first load calls
 * beginRefreshing, and the refresh callback resets pageNumber and clears the adapter. Subclasses
 * fetch the data and stop the indicators with endRefreshing or stopRefreshing. setAdapter must run
 * before any refresh begins, because resetList clears the adapter without a null check.
 */
package com.prirator.alwaysshow.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.ViewUtils;

public abstract class BaseRefreshListFragment<T> extends LazyLoadFragment implements cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate {

    public int totalCount;
    /**
     * Set back to 1 by each refresh; load-more code in subclasses can move it on from there.
     */
    public int pageNumber;
    protected BGARefreshLayout refreshLayout;
    protected ListView listView;

    public ArrayAdapter<T> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, null);
        // The inflated root goes through initView here, so the refresh layout and list exist
        // before the fragment becomes visible and lazy loading starts.
        initView(view);

        return view;
    }

    protected abstract boolean isRefreshEnabled();

    protected void resetList() {
        pageNumber = 1;
        adapter.clear();
    }

    @Override
    protected void initView(View v) {
        super.initView(v);

        refreshLayout = (BGARefreshLayout) v.findViewById(R.id.bga_refresh_layout);
        listView = (ListView) v.findViewById(R.id.list_view);

        // isRefreshEnabled is read once here; changing its result later has no effect on a view
        // that already exists.
        cn.bingoogolapple.refreshlayout.BGARefreshViewHolder refreshViewHolder = ViewUtils.createRefreshViewHolder(getActivity(), isRefreshEnabled());
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);

        // The listener looks the clicked row up in the adapter field, so it only works once
        // setAdapter has been called.
        listView.setOnItemClickListener(new ListItemClickListener(this));
    }

    protected void setAdapter(ArrayAdapter<T> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Only clears state; the refresh indicator stays on until a subclass calls endRefreshing.
        resetList();
    }

    protected abstract boolean canLoadMore();

    protected void onItemClick(T item) {
    }

    @Override
    public void onLoadData() {
        // Starts the layout's refresh state, which reaches onBGARefreshLayoutBeginRefreshing
        // through the delegate set in initView.
        refreshLayout.beginRefreshing();
    }

    protected void onLoadMore() {
    }

    @Override
    public void setExtra(Object extra) {
        super.setExtra(extra);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to enter the loading-more state, so only the toast
        // is shown.
        if (!canLoadMore()){
            DialogUtils.showToastResId(getActivity(), R.string.productList_refresh_to_end);

            return false;
        }

        onLoadMore();

        return true;
    }

    @Override
    public void onRefreshData() {
        // Runs on later visibility; it redraws the current rows without fetching again.
        if (adapter!=null)
            adapter.notifyDataSetInvalidated();
    }

    protected void endRefreshing() {
        // Ends both states, so one call covers a page that came from either a pull-down or a
        // load-more.
        refreshLayout.endLoadingMore();
        refreshLayout.endRefreshing();
    }

    public void stopRefreshing() {
        endRefreshing();
    }
}
