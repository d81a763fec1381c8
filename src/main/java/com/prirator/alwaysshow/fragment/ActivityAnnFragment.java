/*
 * Paged pull-to-refresh list of activity announcements, built on BaseRefreshListFragment.
 * Resetting the list also asks the server for the announcement count through
 * AnnounceCountCallback. Loading more requests page pageNumber through ActivityAnnListCallback
 * while canLoadMore holds, and ends refreshing otherwise. Clicking an entry marks it read in the
 * local database and then opens its URL in a web page.
 */
package com.prirator.alwaysshow.fragment;

import android.view.View;

import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.ActivityAnnViewModel;
import com.prirator.alwaysshow.fragment.base.BaseRefreshListFragment;
import com.prirator.alwaysshow.support.ManagerHub;

import java.util.ArrayList;

public class ActivityAnnFragment extends BaseRefreshListFragment<ActivityAnnViewModel> {

	@Override
	protected void resetList() {
		super.resetList();
		ManagerHub.getServerManager().getActivityAnnCount(new AnnounceCountCallback(this));
	}

	@Override
	protected void initView(View view) {
		super.initView(view);

		setAdapter(new ActivityAnnouncementAdapter(this, getActivity(), new ArrayList<ActivityAnnViewModel>()));
	}

	@Override
	protected void onItemClick(ActivityAnnViewModel item) {
		try {
			// A database failure is only printed, and the page still opens.
			ManagerHub.getDbManager().setActivityAnnRead(item.Id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Opens the URL in the item's URL field, with a title taken from a string resource.
		MyApplication.openWebPage(getActivity(), getString(R.string.parameter_item_activity_ann3), item.URL);
	}

	// 載入公告
	@Override
	protected void onLoadMore() {
		super.onLoadMore();
		// Once every announcement is listed, this refreshes instead of requesting the next page.
		if (canLoadMore()) {
			ManagerHub.getServerManager().getActivityAnnList(pageNumber, new ActivityAnnListCallback(this));
		} else {
			endRefreshing();
		}
	}

	@Override
	protected boolean isRefreshEnabled() {
		return true;
	}

	@Override
	protected boolean canLoadMore() {
		// The zero check also allows the first load when totalCount is zero or negative.
		return adapter.getCount() == 0 || adapter.getCount() < totalCount;
	}

	@Override
	public String getPageKey() {
		// Appends a fixed suffix to the base key so that this page gets its own key.
		return super.getPageKey() + "活動公告";
	}
}
