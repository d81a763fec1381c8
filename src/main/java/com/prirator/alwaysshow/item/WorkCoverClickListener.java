/*
 * When clicked, opens book info for the bound work's CoverId, reading the item's workModel at
 * click time.
 */
package com.prirator.alwaysshow.item;

import android.view.View;

import com.prirator.alwaysshow.MyApplication;

class WorkCoverClickListener implements View.OnClickListener {

	final WorkCoverItem item;

	WorkCoverClickListener(WorkCoverItem workCoverItem) {
		item = workCoverItem;
	}

	@Override
	public void onClick(View v) {
		MyApplication.openBookInfo(item.getContext(), item.workModel.CoverId);
	}
}
