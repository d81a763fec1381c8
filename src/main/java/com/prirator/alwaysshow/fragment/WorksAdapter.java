/*
 * Supplies comic page rows to the reader list and sizes each ComicReaderItem from its page's image
 * dimensions before binding it. The dimensions are parsed from the HD or the lower-quality content
 * URL, chosen by the system config, and scaled to the list's current width.
 */
package com.prirator.alwaysshow.fragment;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.item.ComicReaderItem;
import com.prirator.alwaysshow.util.BitmapUtils;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.support.ManagerHub;

import java.util.List;

class WorksAdapter extends ArrayAdapter<WorksContentViewModel> {
	final WorksListFragment owner;

	public WorksAdapter(WorksListFragment owner, Context context, List<WorksContentViewModel> objects) {
		super(context, 0, objects);
		this.owner = owner;
	}

	private void sizeItem(int pos, ComicReaderItem item, WorksContentViewModel model) {
		PointF imageSize = measurePage(model);
		// The width is passed as -1, and the height is the scaled height truncated to an int.
		item.setImageSize(-1, (int) imageSize.y);
		// 如果只有单张图片，图片高度超过列表原高度时填满，否则设为列表原高度
		if (getCount() == 1) {
			// Example: with an original list height of 1200, a lone 900-tall page gets a 1200-high
			// row, while a 1500-tall page gets MATCH_PARENT.
			if (imageSize.y > owner.listView.getRefreshableView().getOriHeight()) { 
				item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			} else {
				item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
					owner.listView.getRefreshableView().getOriHeight()));
			}
		}
	}

	public PointF measurePage(WorksContentViewModel model) {
		return ViewUtils.scaleToWidth(ManagerHub.getSystemConfigManager().getSystemConfig().isHD
			? BitmapUtils.parseSizeFromText(model.ContentUrl) : BitmapUtils.parseSizeFromText(model.ContentUrl_lower),
			owner.listView.getRefreshableView().getWidth());
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Recycled views are reused as ComicReaderItem, and sizing runs before bind on every call.
		ComicReaderItem row = (ComicReaderItem) convertView;
		WorksContentViewModel page = this.getItem(pos);
		if (convertView == null) {
			row = new ComicReaderItem(getContext());
		}
		sizeItem(pos, row, page);
		row.bind(pos, page);
		return row;
	}
}
