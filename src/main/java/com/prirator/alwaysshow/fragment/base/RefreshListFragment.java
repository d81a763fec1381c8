/*
 * Paged list base whose SingleArgFragment arg picks the works type used in the stats key and the
 * footer link. A refresh, started by a pull or by onLoadData through beginRefreshing, resets the
 * cursor, the no-more flag and the adapter, then calls requestData. A load-more pull calls
 * requestData again unless an earlier empty page set noMoreData. Subclasses hand each page to
 * onDataLoaded, which appends it, stores the cursor, updates the empty view and ends both
 * indicators. createAdapter, hasFooter and isRefreshEnabled are read once, in initView.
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
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.ViewUtils;

import java.util.List;

public abstract class RefreshListFragment<T> extends SingleArgFragment
        implements cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate {

    protected BGARefreshLayout refreshLayout;
    protected ListView listView;

    protected cn.bingoogolapple.refreshlayout.BGARefreshViewHolder refreshViewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, null);
        initView(view);

        return view;
    }

    protected abstract ArrayAdapter<T> createAdapter();

    protected abstract boolean hasFooter();

    private void resetList() {
        pageCursor = 0L;
        noMoreData = false;

        adapter.clear();
        // onDataLoaded shows the empty view again only for an empty list with a cursor of 0.
        showEmptyView(false);

        // Subclass hook that runs after the adapter is empty, for resetting its own paging state.
        onListReset();
    }

    protected abstract void requestData();

    protected abstract boolean isRefreshEnabled();

    @Override
    public String getPageKey() {
        // The key becomes the page title, "_", then the name of the works type for arg.
        return super.getPageKey()+getContext().getString(ManagerHub.getReadDataManager().getWorksTypeNameResId(arg));
    }

    /**
     * Set to 0 by a refresh and replaced by each onDataLoaded; this class itself only tests it
     * against 0, for the empty view.
     */
    protected long pageCursor;

    @Override
    protected void initView(View v) {
        super.initView(v);

        refreshLayout = (BGARefreshLayout) v.findViewById(R.id.bga_refresh_layout);
        listView = (ListView) v.findViewById(R.id.list_view);

        // Added before setAdapter below, since older Android versions accept ListView footers only
        // before an adapter is set.
        if (hasFooter()){
            View footer = LayoutInflater.from(getContext()).inflate(R.layout.widget_more, null);
            listView.addFooterView(footer);

            footer.setOnClickListener(new FooterClickListener(this));
        }

        adapter = createAdapter();
        listView.setAdapter(adapter);

        refreshViewHolder = ViewUtils.createRefreshViewHolder(getActivity(), isRefreshEnabled());
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);

        listView.setOnItemClickListener(new RefreshItemClickListener(this));

        {
            // Same reset as resetList, but with no empty view to hide yet and no requestData, so
            // the first fetch waits for onLoadData.
            pageCursor = 0L;
            noMoreData = false;
            adapter.clear();

            onListReset();
        }
    }

    protected abstract void onListReset() ;

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // For example, a pull on a list of 40 rows clears it to 0 rows with cursor 0, then
        // requests the first page.
        resetList();

        requestData();
    }

    ArrayAdapter<T> adapter;

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false keeps the layout out of the loading-more state; a new refresh clears
        // noMoreData.
        if (noMoreData) {
            DialogUtils.showToastResId(getActivity(), R.string.productList_refresh_to_end);

            return false;
        }

        tryLoadMore();

        return true;
    }

    private void tryLoadMore() {
        if (!noMoreData){
            requestData();
        }else {
            DialogUtils.showToastResId(getActivity(), R.string.productList_refresh_to_end);

            adapter.notifyDataSetChanged();
            onRefreshBlocked();
        }
    }

    private boolean noMoreData = false;

    protected abstract void openWork(T item);

    public void onDataLoaded(List<T> list, long pageCursor) {
        // list must be non-null; pageCursor is replaced on each page.
        ViewUtils.addAllCompat(adapter, list);
        this.pageCursor = pageCursor;

        // An empty page, not pageCursor, marks the end for later load-more pulls.
        if (list.size()==0)
            noMoreData = true;

        // The empty view is toggled only when the reported cursor is 0; it shows if the adapter
        // holds nothing.
        if (this.pageCursor==0){
            showEmptyView(0==adapter.getCount());
        }

        // Ends both indicators for a refresh or a load-more alike, so subclasses need no separate
        // end call on success.
        endRefreshing();
    }

    @Override
    public void onLoadData() {
        // Each first load starts a full refresh, which then resets the list and calls requestData.
        refreshLayout.beginRefreshing();
    }

    /**
     * Left empty, so showing the page again keeps its rows; SingleArgFragment.refresh reloads it
     * from the start.
     */
    @Override
    public void onRefreshData() {

    }

    protected void endRefreshing() {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    /**
     * Subclasses can override this to react when a load-more is refused; the base version only
     * stops the indicators.
     */
    protected void onRefreshBlocked() {
        endRefreshing();
    }

    /**
     * Public route to the same stop; a request that never reaches onDataLoaded leaves the
     * indicators on until this or endRefreshing runs.
     */
    public void stopRefreshing() {
        endRefreshing();
    }
}
