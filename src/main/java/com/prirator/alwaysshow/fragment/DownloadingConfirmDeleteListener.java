/*
 * The positive button of a delete confirmation dialog runs DownloadingFragment.deleteSelected, so
 * deletion happens only after the user confirms.
 */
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
		// The other buttons do nothing.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			owner.deleteSelected();
		}
	}
}
