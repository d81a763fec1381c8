/*
 * Dialog click listener that starts the download service for its DownloadRequest once the user
 * confirms. The context and request are fixed at construction.
 */
package com.prirator.alwaysshow;

import android.content.Context;
import android.content.DialogInterface;

import com.prirator.alwaysshow.action.DownloadRequest;

final class ActionConfirmClickListener implements DialogInterface.OnClickListener {
	final Context context;
	
	final DownloadRequest action;
	
	ActionConfirmClickListener(Context context, DownloadRequest action) {
		this.context = context;
		this.action = action;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Negative, neutral or any other button does nothing, so the download starts only on the
		// positive choice.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			MyApplication.startDownloadService(context, action);
		}
	}
	
}
