/*
 * Holds back a page's loading until the fragment is both resumed and visible to the user. onResume
 * and setUserVisibleHint each call dispatchLoad once both hold. dispatchLoad calls onLoadData the
 * first time and onRefreshData afterwards, with the loaded flag telling the two apart.
 * onViewCreated clears that flag, so a rebuilt view hierarchy loads from scratch. Subclasses pass
 * their inflated root to initView, which hides container_view until the first dispatch and gives
 * showEmptyView a place to add its layout.
 */
package com.prirator.alwaysshow.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.alwaysshow.R;

public abstract class LazyLoadFragment extends BaseStatFragment {
    protected Object data; //该页面需要的数据

    protected Object extra;//选项

    protected int position=0;

    /**
     * Position, data and extra are set only as fields, not in an arguments Bundle, so a fragment
     * the system recreates has position 0 and null data and extra.
     */
    public static LazyLoadFragment newInstance(Context context, Class<? extends LazyLoadFragment> fcls, int position, Object data, Object extra) {
        LazyLoadFragment fragment = (LazyLoadFragment) Fragment.instantiate(context, fcls.getName(), null);

        fragment.setPosition(position);

        fragment.setData(data);

        fragment.setExtra(extra);

        return fragment;
    }

    protected View rootView;

    protected boolean loaded = false;

    // Loads on first visibility, refreshes on later ones
    private void dispatchLoad(){
        // Undoes the GONE set in initView, so the container appears only once loading starts.
        if (containerView!=null)
            containerView.setVisibility(View.VISIBLE);

        if (loaded){
            onRefreshData();
        }else {
            onLoadData();
        }

        // Set after the call, so every dispatch after the first goes to onRefreshData.
        loaded = true;
    }

    /**
     * Loads now if the page is resumed and visible; otherwise onResume or setUserVisibleHint
     * dispatches once it is, so a page whose views are not created yet is never loaded.
     */
    public void lazyLoad() {
        if (isResumed() && getUserVisibleHint()) {
            dispatchLoad();
        }
    }

    protected void initView(View v) {
        rootView = v;

        // container_view is optional; when the layout has none, the visibility steps skip it.
        containerView = (ViewGroup) rootView.findViewById(R.id.container_view);
        if (containerView!=null)
            containerView.setVisibility(View.GONE);
    }

    protected View emptyView;

    public void showEmptyView(boolean empty) {
        // The empty layout is inflated once and added to containerView, so showEmptyView(true)
        // needs a layout that has container_view.
        if (empty && emptyView==null){
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_list, null);
            containerView.addView(emptyView);
        }

        if (emptyView!=null)
            emptyView.setVisibility(empty?View.VISIBLE:View.GONE);
    }

    public abstract void onLoadData();

    protected ViewGroup containerView;

    public void setData(Object data) {
        this.data = data;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public abstract void onRefreshData();

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Also runs when the user comes back to an already loaded page, which then goes to
        // onRefreshData.
        if (getUserVisibleHint()){
            dispatchLoad();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Cleared before super, so the first visible resume of the new view calls onLoadData
        // rather than onRefreshData.
        loaded = false;

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Covers a resumed page, such as a pager tab, that becomes visible later; a page not yet
        // resumed waits for onResume instead.
        if (isVisibleToUser && isResumed()){
            dispatchLoad();
        }
    }

}
