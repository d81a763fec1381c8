/*
 * Adapter for finished download records. It uses position-keyed selection flags: a map from row
 * position to Boolean, with every toggle or select-all redrawing through notifyDataSetChanged.
 * Each OfflineHasDownloadItem row shows the record, the select-mode switch and its flag.
 * hasSelected lets the owning fragment choose the label of its select-all button.
 */
package com.prirator.alwaysshow.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.item.OfflineHasDownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//已下載
class HasDownloadAdapter extends ArrayAdapter<WorksDownloadRecord> {
	final HasDownloadFragment owner;
	/**
	 * Keys can outlive rows, because selectAll rewrites only the positions below the current
	 * count.
	 */
	private HashMap<Integer, Boolean> selected = new HashMap<Integer, Boolean>();
	private boolean selectMode = false;

	public HasDownloadAdapter(HasDownloadFragment fragment, Context context, boolean pSelectMode) {
		super(context, 0);
		owner = fragment;
		selectMode = pSelectMode;
	}

	private void setSelected(int position, boolean pSelected) {
		selected.put(Integer.valueOf(position), Boolean.valueOf(pSelected));
		notifyDataSetChanged();
	}

	void selectAll(boolean pSelected) {
		for (int i = 0; i < getCount(); ++i) {
			selected.put(Integer.valueOf(i), Boolean.valueOf(pSelected));
		}
		notifyDataSetChanged();
	}

	private boolean isSelected(int position) {
		// An unknown position is stored as false on its first read, so getView and
		// getSelectedItems also fill in the map.
		if (!selected.containsKey(position)) {
			selected.put(position, Boolean.valueOf(false));
		}
		return selected.get(position).booleanValue();
	}

	public void toggleSelect(int position) {
		setSelected(position, !isSelected(position));
	}

	/**
	 * Switching mode in either direction clears the flag of every current row.
	 */
	public void setSelectMode(boolean pSelectMode) {
		this.selectMode = pSelectMode;
		selectAll(false);
	}

	/**
	 * Scans the whole map, not just the current rows, so a true flag left at a position past the
	 * end still counts as selected.
	 */
	public boolean hasSelected() {
		boolean anySelected = false;
		Iterator<Map.Entry<Integer, Boolean>> iterator = selected.entrySet().iterator();
		Map.Entry<Integer, Boolean> entry = null;
		while (iterator.hasNext()) {
			entry = iterator.next();
			if (entry.getValue().booleanValue()) {
				anySelected = true;
				break;
			}
		}
		return anySelected;
	}

	// 取得已選擇的項目
	public List<WorksDownloadRecord> getSelectedItems() {
		WorksDownloadRecord item = null;
		List<WorksDownloadRecord> items = new ArrayList<WorksDownloadRecord>();
		// Keeps adapter order, and returns an empty list when no current row is flagged.
		for (int i = 0; i < getCount(); i++) {
			item = getItem(i);
			if (isSelected(i)) {
				items.add(item);
			}
		}
		return items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast to OfflineHasDownloadItem, the only view type this adapter
		// creates.
		OfflineHasDownloadItem res = (OfflineHasDownloadItem) convertView;
		if (convertView == null) {
			res = new OfflineHasDownloadItem(getContext());
		}
		res.setBook(getItem(position));
		res.setSelectMode(selectMode);
		res.setSelect(isSelected(position));
		return res;
	}
}
