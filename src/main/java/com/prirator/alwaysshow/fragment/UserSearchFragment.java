/*
 * User search results, keyed by the string in extra and paged by the id of the last user shown. A
 * reset sets the cursor back to 0, clears the end flag and loads the first page.
 * UserSearchCallback then moves the cursor or sets noMoreData, after which further loads only show
 * a toast, and a tap opens the user's personal space.
 */
package com.prirator.alwaysshow.fragment;

import android.view.View;

import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.adapter.UserListAdapter;
import com.prirator.alwaysshow.entity.UserViewModels;
import com.prirator.alwaysshow.fragment.base.BaseRefreshListFragment;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;

import java.util.ArrayList;

/**
 * 用户搜索列表
 */
public class UserSearchFragment extends BaseRefreshListFragment<UserViewModels> {
	
	/**
	 * The cursor sent with each request; 0 asks for the first page.
	 */
	long lastUserId;
	boolean noMoreData = false; 
	
	private String getKeyword() {
		// extra must hold the keyword string.
		return (String)extra;
	}
	
	@Override
	protected boolean isRefreshEnabled() {
		return true;
	}

	@Override
	protected void resetList() {
		super.resetList();
		lastUserId = 0;
		noMoreData = false;
		onLoadMore();
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		// 搜索列表不需要下拉刷新事件
		refreshLayout.setPullDownRefreshEnable(false);
		setAdapter(new UserListAdapter(getActivity(), new ArrayList<UserViewModels>()));
	}

	@Override
	protected void onItemClick(UserViewModels item) {
		MyApplication.openPersonalSpace(getActivity(), item.Id);
	}

	@Override
	protected void onLoadMore() {
		super.onLoadMore();
		if (noMoreData) {
			// Once the end is reached, no request is sent; a toast and endRefreshing are used
			// instead.
			DialogUtils.showToastResId(getActivity(), R.string.info_item_no_more);
			endRefreshing();
		} else {
			ManagerHub.getServerManager().searchUserByKeyWord(getKeyword(), lastUserId, new UserSearchCallback(this));
		}
	}

	@Override
	protected boolean canLoadMore() {
		return !noMoreData;
	}
	
	@Override
	public String getPageKey() {
		return super.getPageKey() + "作品";
	}
}
