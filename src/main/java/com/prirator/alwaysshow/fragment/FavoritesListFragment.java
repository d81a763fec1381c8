/*
 * Lists favorite works from local data passed in as extra, with pull-down refresh and automatic
 * paging both off. A reset loads that list straight away, and a tap opens the work's info page.
 */
package com.prirator.alwaysshow.fragment;

import android.view.View;

import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.adapter.CollectionWorkAdapter;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.fragment.base.BaseRefreshListFragment;
import com.prirator.alwaysshow.util.ViewUtils;

import java.util.ArrayList;

/*
 * 收藏
 */
public class FavoritesListFragment extends BaseRefreshListFragment<WorkCoverModel> {

	@Override
	protected boolean isRefreshEnabled() {
		return false;
	}

	@Override
	protected void resetList() {
		super.resetList();
		
		// 对于我的收藏页面，应先读取本地数据
		onLoadMore();
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		// 收藏只显示本地数据，不需要下拉刷新事件
		refreshLayout.setPullDownRefreshEnable(false);
		setAdapter(new CollectionWorkAdapter(getActivity(), new ArrayList<WorkCoverModel>(), 0));
	}

	@Override
	protected void onItemClick(WorkCoverModel item) {
		MyApplication.openBookInfo(getActivity(), item.CoverId);
	}

	@Override
	protected void onLoadMore() {
		// extra must be an ArrayList of WorkCoverModel. Each call appends the whole list, and
		// refreshing stops at once since nothing is fetched.
		super.onLoadMore();
		// 加载本地收藏
		@SuppressWarnings("unchecked")
		ArrayList<WorkCoverModel> list = (ArrayList<WorkCoverModel>)extra;
		ViewUtils.addAllCompat(adapter, list);
		// 结束刷新
		stopRefreshing();
	}
	
	@Override
	protected boolean canLoadMore() {
		// 这儿永远为false，不需要自动扩展item
		return false;
	}
	
	@Override
	public String getPageKey() {
		return super.getPageKey() + "收藏目錄";
	}
}
