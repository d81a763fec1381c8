/*
 * Handler that DownloadingFragment registers with the download task manager; it turns the
 * manager's messages into updates on that fragment.
 */
package com.prirator.alwaysshow.fragment;

import android.os.Handler;
import android.os.Message;

import com.prirator.alwaysshow.download.DownloadItem;

class DownloadHandler extends Handler {
	final DownloadingFragment owner;

	DownloadHandler(DownloadingFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// what 2 carries a DownloadItem under "BundleKey" and redraws only that cover's row; what
		// 3 reloads the whole list; other codes are ignored.
		if (msg.what == 2) {// update ui
			DownloadItem item = (DownloadItem) msg.getData().getSerializable("BundleKey");
			if (item == null) {
				return;
			} else {
				owner.updateItemProgress(item.task.summary.cover.CoverId);
				return;
			}
		} else if (msg.what == 3) {
			owner.onLoadData();
			return;
		}
	}
}
