/*
 * Shows a chapter's comic pages in a pull-to-refresh list whose scrolling is driven by a
 * ScrollDisabledListViewAttacher. initView builds the list and the attacher and must run before
 * setContents, onRefreshData or stopLoading, since all of them use listView or scrollHelper.
 * setContents reloads the adapter and reapplies the saved fling velocity. stopLoading ends a
 * refresh and, if the list still reports that it is refreshing, tries completion again one second
 * later through the handler.
 */
package com.prirator.alwaysshow.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshScrollDisableListView;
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

/**漫畫內容列表頁*/
public class WorksListFragment extends ChapterBaseFragment {

	private ScrollDisabledListViewAttacher scrollHelper;

	PullToRefreshScrollDisableListView listView;
	private WorksAdapter adapter;

	/**
	 * Delayed refresh completions run through this handler, on the looper of the thread that
	 * created the fragment.
	 */
	private Handler handler = new Handler();

	private final com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ScrollDisabledListView> refreshListener = new WorksListRefreshListener(this);

	final void scheduleRefreshDone() {
		// The posted task calls onRefreshComplete on listView after 1000 ms, so the view must
		// still exist by then.
		handler.postDelayed(new RefreshRunnable(this), 1000);
	}

	@Override
	protected void initView(View v) {
		super.initView(v);
		viewCreated = true;
		listView = (PullToRefreshScrollDisableListView) v.findViewById(R.id.catalogListView);
		adapter = new WorksAdapter(this, getActivity(), new ArrayList<WorksContentViewModel>());
		listView.setAdapter(adapter);
		listView.getRefreshableView().setDisableScroll(false);
		listView.getRefreshableView().setDivider(null);
		// Pull-to-refresh starts enabled at both ends; ScrollLockListener later switches it with
		// the zoom state.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(refreshListener);
		listView.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_pull_work_to_catalog));
		listView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_view_work_catalog));
		listView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release_work_to_catalog));
		scrollHelper = new ScrollDisabledListViewAttacher(listView.getRefreshableView(), SystemConfigEntity.SCROLL_VELOCITIES);
		// 根據自動捲動來設定pull-to-refresh
		scrollHelper.setStateListener(new ScrollLockListener(this));
		scrollHelper.setTapListener(new WorksListTapListener(this));
	}

	@Override
	protected void setContents(List<WorksContentViewModel> contents) {
		super.setContents(contents);
		adapter.clear();
		ViewUtils.addAllCompat(adapter, this.contents);
		// The fling velocity is reapplied through onRefreshData before the attacher's scroll state
		// is reset.
		listView.getRefreshableView().smoothScrollToPosition(0);
		onRefreshData();
		listView.getRefreshableView().resetScroll();
	}

	@Override
	public void onRefreshData() {
		super.onRefreshData();
		try {
			// The stored index must lie within SCROLL_VELOCITIES. On a DbException the stack trace
			// is printed and the previous velocity stays in effect.
			int index = ManagerHub.getDbManager().getSystemConfig().currentScrollVelocityIndex;
			int velocity = SystemConfigEntity.SCROLL_VELOCITIES[index];
			scrollHelper.setFlingVelocity(velocity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void stopLoading() {
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		listView.onRefreshComplete();
		// If onRefreshComplete did not end the refresh, completion is tried once more after a
		// second.
		if (listView.isRefreshing()) {
			scheduleRefreshDone();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent and bound by initView before it is returned.
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_catalog, null);
		initView(v);
		return v;
	}
}
