/*
 * When clicked, passes the item's context and its work's CoverId to MyApplication.openBookInfo.
 * The work is read at click time, so a rebound item opens its current work.
 */
package com.prirator.alwaysshow.item;

import android.view.View;

import com.prirator.alwaysshow.MyApplication;

class CollectionItemClickListener implements View.OnClickListener {

	final CollectionWorkItem item;

	CollectionItemClickListener(CollectionWorkItem collectionWorkItem) {
		item = collectionWorkItem;
	}

	@Override
	public void onClick(View v) {
		MyApplication.openBookInfo(item.getContext(), item.work.CoverId);
	}
}
