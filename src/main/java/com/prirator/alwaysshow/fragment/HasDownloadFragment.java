/*
 * Shows downloaded works of one works type, picked with the comic, novel and illustration radios
 * from WorksTypeFragment. onTypeChanged refills the adapter with the manager's records for that
 * type. The Boolean given to setData turns select mode on: this disables the radios, slides the
 * bottom bar in and lets row clicks toggle selection. The bar's first button switches between
 * selecting all rows and none, and its delete button asks for confirmation through a dialog with
 * HasDownloadConfirmDeleteListener.
 */
package com.prirator.alwaysshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.entity.Enum.EnumWorksType;
import com.prirator.alwaysshow.fragment.base.WorksTypeFragment;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HasDownloadFragment extends WorksTypeFragment implements View.OnClickListener {
	private Button selectAllButton;
	private Button deleteButton;
	private HasDownloadAdapter adapter;

	LinearLayout bottomBar;

	/**
	 * Index 0 is shown while nothing is selected, and index 1 while anything is.
	 */
	private final int[] labels = { R.string.select_all, R.string.cancel_select };

	// 更新底部栏狀態
	private void setBottomBarVisible(boolean isSelectable) {
		if (isSelectable) {
			bottomBar.setVisibility(View.VISIBLE);
			Animation slide = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
			bottomBar.startAnimation(slide);
		} else {
			Animation slide = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
			bottomBar.startAnimation(slide);
			// The bar is set GONE only after the slide-out animation has had time to run.
			bottomBar.postDelayed(new HideBarRunnable(this), slide.getDuration());
		}
	}

	private boolean isSelectMode() {
		// Select mode is on only when setData passed Boolean true; null means off.
		return data != null && (boolean) data;
	}

	// 刪除選擇的項目
	final void deleteSelected() {
		List<WorksDownloadRecord> items = adapter.getSelectedItems();
		for (int i = 0; i < items.size(); i++) {
			WorksDownloadRecord work = items.get(i);
			ManagerHub.getDownloadTaskManager().removeRecord(work.cover.CoverId);
		}
		// The flags are keyed by position, so they are cleared before the rows are replaced, and
		// the button goes back to its select-all label.
		adapter.selectAll(false);
		selectAllButton.setText(labels[0]);
		// Reloads the current type so that the removed records disappear.
		onTypeChanged(worksType);
	}

	@Override
	protected void onTypeChanged(int type) {
		ArrayList<WorksDownloadRecord> items = ManagerHub.getDownloadTaskManager().getRecordsByType(type);
		adapter.clear();
		ViewUtils.addAllCompat(adapter, items);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);

		bottomBar = (LinearLayout) view.findViewById(R.id.bottom_bar);

		selectAllButton = (Button) view.findViewById(R.id.all);
		deleteButton = (Button) view.findViewById(R.id.clear);

		// Selection shown on each row comes from the adapter's flags, not from the ListView's
		// checked state.
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

		boolean selectMode = isSelectMode();
		comicRadio.setEnabled(!selectMode);
		novelRadio.setEnabled(!selectMode);
		illustrationRadio.setEnabled(!selectMode);

		// Sets the starting state without animation; later changes made through setData slide the
		// bar.
		bottomBar.setVisibility(!selectMode ? View.GONE : View.VISIBLE);

		// 全选
		selectAllButton.setOnClickListener(this);

		// 刪除
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onLoadData() {
		// Loading always starts on the comic type.
		setWorksType(EnumWorksType.Comic.ordinal());
	}

	@Override
	public void setData(Object data) {
		super.setData(data);
		// Before the fragment is resumed, only the value is stored; initView and onViewInitialized
		// read it later.
		if (!isResumed()) {
			return;
		}
		if (adapter != null) {
			adapter.setSelectMode(isSelectMode());
		}
		// Any call resets the label and clears the flags, even when the mode is unchanged.
		selectAllButton.setText(labels[0]);
		boolean selectable = isSelectMode();
		comicRadio.setEnabled(!selectable);
		novelRadio.setEnabled(!selectable);
		illustrationRadio.setEnabled(!selectable);
		setBottomBarVisible(selectable);
	}

	@Override
	protected void onViewInitialized() {
		adapter = new HasDownloadAdapter(this, getActivity(), isSelectMode());
		// The constructor already takes the mode; this call also clears the flags.
		adapter.setSelectMode(isSelectMode());
		listView.setAdapter(adapter);
	}

	@Override
	public String getPageKey() {
		return super.getPageKey() + "已下載";
	}

	@Override
	public void onClick(View v) {
		if (v == selectAllButton) {
			// Acts as "select none" whenever any flag is set: with one of five rows checked, a
			// click clears all five.
			if (adapter.hasSelected()) {
				adapter.selectAll(false);
				selectAllButton.setText(labels[0]);
			} else {
				adapter.selectAll(true);
				selectAllButton.setText(labels[1]);
			}
		} else if (v == deleteButton) { // 刪除
			DialogUtils.showDialog(getActivity(), "", getString(R.string.msg_confirm_delete), new HasDownloadConfirmDeleteListener(this));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_offline_downloaded, null);
		initView(view);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isSelectMode()) {
			// The row id serves as the position, because ArrayAdapter returns the position as the
			// item id.
			adapter.toggleSelect((int) id);
			// The label follows the flags: index 1 while any row is selected, index 0 otherwise.
			selectAllButton.setText(labels[adapter.hasSelected() ? 1 : 0]);
		} else {
			WorksDownloadRecord record = adapter.getItem((int) id);
			MyApplication.openOfflineBook(getActivity(), record.cover.CoverId);
		}

	}
}
