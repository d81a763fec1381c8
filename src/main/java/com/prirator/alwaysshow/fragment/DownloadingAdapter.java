/*
 * Adapter for in-progress download tasks. It keeps per-row selection flags keyed by list position,
 * not by task, so the flags must be cleared whenever the rows are replaced. Each row is an
 * OfflineDownloadingItem that shows the task, the select-mode switch and its flag. Every toggle or
 * select-all calls notifyDataSetChanged to redraw the rows.
 */
package com.prirator.alwaysshow.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.download.DownloadTask;
import com.prirator.alwaysshow.item.OfflineDownloadingItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class DownloadingAdapter extends ArrayAdapter<DownloadTask> {
	final DownloadingFragment owner;
	/**
	 * Keys can outlive rows, because selectAll rewrites only the positions below the current
	 * count.
	 */
	private HashMap<Integer, Boolean> selected = new HashMap<Integer, Boolean>();
	private boolean selectMode = false;// 是否为选择多
								// 選模式

	public DownloadingAdapter(DownloadingFragment fragment, Context context, boolean selectMode) {
		super(context, 0);
		owner = fragment;
		this.selectMode = selectMode;
	}

	private void setSelected(int position, boolean sel) {
		selected.put(Integer.valueOf(position), Boolean.valueOf(sel));
		notifyDataSetChanged();
	}

	void selectAll(boolean sel) {
		for (int i = 0; i < getCount(); ++i) {
			selected.put(Integer.valueOf(i), Boolean.valueOf(sel));
		}
		notifyDataSetChanged();
	}

	/**
	 * Stores false for a position on its first lookup, so reading a flag also fills in the map.
	 */
	private boolean isSelected(int position) {
		if (!selected.containsKey(Integer.valueOf(position))) {
			selected.put(Integer.valueOf(position), Boolean.valueOf(false));
		}
		return selected.get(Integer.valueOf(position)).booleanValue();
	}

	/**
	 * Result follows adapter order, and is empty when no flag is set.
	 */
	public List<DownloadTask> getSelectedItems() {
		DownloadTask item = null;
		List<DownloadTask> items = new ArrayList<DownloadTask>();
		for (int i = 0; i < getCount(); i++) {
			item = getItem(i);
			if (isSelected(i)) {
				items.add(item);
			}
		}
		return items;
	}

	public void toggleSelect(int position) {
		setSelected(position, !isSelected(position));
	}

	/**
	 * Switching mode in either direction clears the flag of every current row.
	 */
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		selectAll(false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast to OfflineDownloadingItem, the only view type this adapter
		// creates.
		OfflineDownloadingItem res = (OfflineDownloadingItem) convertView;
		if (convertView == null) {
			res = new OfflineDownloadingItem(getContext());
		}
		res.setDownloadData(getItem(position));
		res.setSelectMode(selectMode);
		res.setSelect(isSelected(position));
		return res;
	}
}
