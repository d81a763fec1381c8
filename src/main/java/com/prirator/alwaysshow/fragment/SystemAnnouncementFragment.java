/*
 * System announcement list with pull-down refresh. A reset fetches the total count first, and
 * SystemAnnNumCallback then calls onLoadMore, which requests the page at pageNumber while the list
 * is shorter than the total and otherwise shows a "no more" toast. Tapping an item marks it read
 * locally and opens its URL in a web page.
 */
package com.prirator.alwaysshow.fragment;

import android.view.View;

import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.SystemAnnViewModel;
import com.prirator.alwaysshow.fragment.base.BaseRefreshListFragment;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;

import java.util.ArrayList;

public class SystemAnnouncementFragment extends BaseRefreshListFragment<SystemAnnViewModel>{

	@Override
	protected boolean isRefreshEnabled() {
		return true;
	}

	@Override
	protected void resetList() {
		super.resetList();
		// The total is fetched first. Its callback stores totalCount and then calls onLoadMore,
		// which pages by pageNumber.
		ManagerHub.getServerManager().getSystemAnnNum(new SystemAnnNumCallback(this));
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		setAdapter(new SystemAnnouncementAdapter(this, getActivity(),new ArrayList<SystemAnnViewModel>()));
	}
	
	@Override
	protected void onItemClick(SystemAnnViewModel item) {
		try {
			// 已读
			ManagerHub.getDbManager().setSystemAnnRead(item.Id);
		} catch (DbException e) {
			// A failed database write is only logged, and the page still opens.
			e.printStackTrace();
		}
		MyApplication.openWebPage(getActivity(), getString(R.string.system_ann_title), item.URL);
	}

	@Override
	protected void onLoadMore() {
		super.onLoadMore();
		if (canLoadMore()) {
			ManagerHub.getServerManager().getSystemAnnList(pageNumber, new SystemAnnListCallback(this));
		} else {
			DialogUtils.showToastResId(getActivity(), R.string.info_item_no_more);
			endRefreshing();
		}
	}
	
	@Override
	protected boolean canLoadMore() {
		// An empty list always allows a request, even when the total is 0. With a total of 25, for
		// example, 20 shown rows allow one more request and 25 do not.
		return (adapter.getCount() == 0 || adapter.getCount() < totalCount);
	}
	
	@Override
	public String getPageKey() {
		return super.getPageKey() + "最新消息";
	}

}
