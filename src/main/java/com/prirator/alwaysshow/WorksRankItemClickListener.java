/*
 * Item click listener for MainActivity's rank grid that opens book info for the tapped ranking
 * entry, using the standard Android AdapterView.
 */
package com.prirator.alwaysshow;

import android.view.View;
import android.widget.AdapterView;

import com.prirator.alwaysshow.entity.WorksRankViewModels;

class WorksRankItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	
	/**
	 * Unlike the cover listeners, this one takes no adapter; it reads the activity's
	 * worksGridAdapter at click time.
	 */
	WorksRankItemClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes worksGridAdapter directly, so it must follow that adapter's order.
		WorksRankViewModels item = activity.worksGridAdapter.getItem(position);
		MyApplication.openBookInfo(activity, item.CoverId);
	}

}
