/*
 * Opens book info for a tapped ranking cover in MainActivity's horizontal list, using the CoverId
 * of the WorksRankViewModels at that position.
 */
package com.prirator.alwaysshow;

import android.view.View;

import com.prirator.alwaysshow.adapter.WorksRankCoverAdapter;
import com.prirator.alwaysshow.entity.WorksRankViewModels;

import it.sephiroth.android.library.widget.AdapterView;

class WorksRankAdapterItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	
	final WorksRankCoverAdapter adapter;
	
	WorksRankAdapterItemClickListener(MainActivity activity, WorksRankCoverAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The lookup uses the adapter passed in, not the one on the clicked AdapterView.
		WorksRankViewModels item = adapter.getItem(position);
		MyApplication.openBookInfo(activity, item.CoverId);
	}
	
}
