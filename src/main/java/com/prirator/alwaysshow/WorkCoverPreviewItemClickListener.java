/*
 * Handles taps on preview covers in MainActivity's horizontal list. It maps the position to a
 * WorkCoverModel and opens that work's book info by CoverId.
 */
package com.prirator.alwaysshow;

import android.view.View;

import com.prirator.alwaysshow.adapter.HorizontalWorkCoverAdapter;
import com.prirator.alwaysshow.entity.WorkCoverModel;

import it.sephiroth.android.library.widget.AdapterView;

class WorkCoverPreviewItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	
	final HorizontalWorkCoverAdapter adapter;
	
	WorkCoverPreviewItemClickListener(MainActivity activity, HorizontalWorkCoverAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is fixed at construction, so a listener built for one adapter indexes only
		// that adapter's items.
		WorkCoverModel model = adapter.getItem(position);
		// Opens book info for the tapped preview cover.
		MyApplication.openBookInfo(activity, model.CoverId);
	}

}
