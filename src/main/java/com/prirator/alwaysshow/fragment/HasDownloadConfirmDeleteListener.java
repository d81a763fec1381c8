/*
 * Runs HasDownloadFragment.deleteSelected when the confirmation dialog's positive button is
 * pressed; negative and neutral clicks fall through with no action.
 */
package com.prirator.alwaysshow.fragment;

import android.content.DialogInterface;

// 確認刪除
class HasDownloadConfirmDeleteListener implements DialogInterface.OnClickListener {
	final HasDownloadFragment owner;

	HasDownloadConfirmDeleteListener(HasDownloadFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancelling leaves the selection untouched.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			owner.deleteSelected();
		}
	}
}
