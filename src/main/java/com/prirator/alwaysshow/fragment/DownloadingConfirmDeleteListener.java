package com.prirator.alwaysshow.fragment;

import android.content.DialogInterface;

// 刪除所有
class DownloadingConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DownloadingFragment owner;

	DownloadingConfirmDeleteListener(DownloadingFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// -1 is DialogInterface.BUTTON_POSITIVE. The other buttons do nothing.
		if (which == -1) {
			owner.deleteSelected();
		}
	}
}
