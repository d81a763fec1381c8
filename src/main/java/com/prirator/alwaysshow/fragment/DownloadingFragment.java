/*
 * Lazy-loaded list of download tasks from the download task manager, with a select mode driven by
 * the Boolean passed to setData. From onStart to onPause the fragment registers a DownloadHandler
 * with the manager; the handler either redraws one visible row's progress or reloads the whole
 * list. In select mode, clicking a row toggles its selection, and the bottom bar offers delete,
 * download, clear and cancel. Outside select mode, clicking a row opens the offline book.
 */
package com.prirator.alwaysshow.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.download.DownloadTask;
import com.prirator.alwaysshow.fragment.base.LazyLoadFragment;
import com.prirator.alwaysshow.item.OfflineDownloadingItem;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadingFragment extends LazyLoadFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listView;
	private Button deleteButton;
	private Button playButton;
	private Button clearButton;
	private Button cancelButton;
	private DownloadingAdapter adapter;

	LinearLayout bottomBar;

	/**
	 * Set by setData when no flag was stored before, or when the new flag differs from the current
	 * one.
	 */
	private boolean selectModeChanged = false;
	private final Handler handler = new DownloadHandler(this);

	// 更新已显示项目信息
	void updateItemProgress(long coverId) {
		// Linear scan that updates only the first task whose cover id matches.
		for (int i = 0; i < adapter.getCount(); i++) {
			DownloadTask item = adapter.getItem(i);
			if (item.summary.cover.CoverId != coverId) {
				continue;
			}

			int headerViewCount = listView.getHeaderViewsCount();
			int firstShownIndex = listView.getFirstVisiblePosition();
			// Converts the adapter index to a child index: task 7, first visible position 5 and 1
			// header view give child 3.
			OfflineDownloadingItem downloadingItem = (OfflineDownloadingItem) listView.getChildAt(i - firstShownIndex + headerViewCount);
			// the item may be scrolled out of view
			if (downloadingItem != null) {
				downloadingItem.setDownloadData(item);
			}
			break;
		}
	}

	// 更新底部栏狀態
	private void setBottomBarVisible(boolean isSelectMode) {
		if (isSelectMode) {
			bottomBar.setVisibility(View.VISIBLE);
			Animation slideIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
			bottomBar.startAnimation(slideIn);
		} else {
			Animation slideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
			bottomBar.startAnimation(slideOut);
			// The bar is set GONE only after the slide-out animation has had time to run, so the
			// animation stays visible.
			bottomBar.postDelayed(new HideDownloadingBarRunnable(this), slideOut.getDuration());
		}
	}

	private boolean isSelectMode() {
		// Select mode is on only when setData passed Boolean true; null means off.
		return data != null && (boolean) data;
	}

	// 刪除選中項目
	final void deleteSelected() {
		List<DownloadTask> items = adapter.getSelectedItems();
		// With nothing selected, every task is selected and then removed.
		if (items.size() == 0) {
			adapter.selectAll(true);
			items = adapter.getSelectedItems();
		}
		for (int i = 0; i < items.size(); i++) {
			ManagerHub.getDownloadTaskManager().removeRecord(items.get(i).summary.cover.CoverId);
		}
		onLoadData();
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		bottomBar = (LinearLayout) view.findViewById(R.id.bottom_bar);
		listView = (ListView) view.findViewById(R.id.list);
		deleteButton = (Button) view.findViewById(R.id.delete);
		playButton = (Button) view.findViewById(R.id.play);
		clearButton = (Button) view.findViewById(R.id.clear);
		cancelButton = (Button) view.findViewById(R.id.cancel);

		// Reads the flag that setData stored before the view existed.
		adapter = new DownloadingAdapter(this, getActivity(), isSelectMode());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		deleteButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onRefreshData() {
	}

	@Override
	public void onLoadData() {
		// Cleared and refilled from scratch, so row order follows getTasks(). The
		// position-keyed selection flags are cleared first, so they stay with no other task.
		adapter.selectAll(false);
		adapter.clear();
		ViewUtils.addAllCompat(adapter, ManagerHub.getDownloadTaskManager().getTasks());
	}

	@Override
	public void setData(Object data) {
		// The check runs before super.setData stores the new value; the first call always counts
		// as a change. Once a flag is stored, data must be a non-null Boolean.
		selectModeChanged = this.data == null || (boolean) data != isSelectMode();
		super.setData(data);
		// Before the fragment is resumed, only the value is stored; initView reads it later
		// through isSelectMode.
		if (!isResumed() || !selectModeChanged) {
			return;
		}
		// adapter stays null until initView has run.
		if (adapter != null) {
			adapter.setSelectMode(isSelectMode());
		}
		setBottomBarVisible(isSelectMode());
	}

	@Override
	public String getPageKey() {
		return super.getPageKey() + "下載中";
	}

	@Override
	public void onClick(View view) {
		if (view == deleteButton) {
			// Unlike deleteSelected, an empty selection removes nothing here; the list is then
			// reloaded.
			List<DownloadTask> items = adapter.getSelectedItems();
			for (int i = 0; i < items.size(); i++) {
				DownloadTask item = items.get(i);
				ManagerHub.getDownloadTaskManager().clearChapters(item.summary.cover.CoverId);
			}
			onLoadData();
		} else if (view == playButton) {
			List<DownloadTask> items = adapter.getSelectedItems();
			if (items.size() == 0) {// 如果沒有選取，就默認選取全部
				adapter.selectAll(true);
				items = adapter.getSelectedItems();
			}
			// Cover ids are collected in adapter order and sent to MyApplication.downloadWorks
			// together.
			List<Long> coverIds = new ArrayList<Long>();
			for (int i = 0; i < items.size(); i++) {
				coverIds.add(items.get(i).summary.cover.CoverId);
			}
			MyApplication.downloadWorks(getActivity(), coverIds);
		} else if (view == clearButton) {
			// On the positive button, DownloadingConfirmDeleteListener calls deleteSelected().
			DialogUtils.showDialog(getActivity(), "", getString(R.string.msg_confirm_delete), new DownloadingConfirmDeleteListener(this));
		} else if (view == cancelButton) {// 取消選擇模式
			adapter.selectAll(false);
			// Select mode is left through the activity's back press.
			getActivity().onBackPressed();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_offline_downloading_list, null);
		initView(view);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isSelectMode()) {
			// The row id is used as the position, because ArrayAdapter returns the position as the
			// item id.
			adapter.toggleSelect((int) id);
		} else {
			MyApplication.openOfflineBook(getActivity(), adapter.getItem((int) id).summary.cover.CoverId);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The handler is removed here, so progress messages stop reaching the list while the
		// fragment is paused.
		ManagerHub.getDownloadTaskManager().unregisterHandler(handler);
	}

	@Override
	public void onStart() {
		super.onStart();
		ManagerHub.getDownloadTaskManager().registerHandler(handler);
	}
}
