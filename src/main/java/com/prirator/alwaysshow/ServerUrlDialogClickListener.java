/*
 * Handles the server-URL error dialog's buttons: positive retries through
 * MyApplication.fetchAppConfig with the same listener, and negative reports the original error to
 * onVersionError.
 */
package com.prirator.alwaysshow;

import android.content.DialogInterface;

class ServerUrlDialogClickListener implements DialogInterface.OnClickListener {
	final ServerUrlCallback parent;
	
	final Object data;
	
	ServerUrlDialogClickListener(ServerUrlCallback parent, Object data) {
		this.parent = parent;
		this.data = data;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			MyApplication.fetchAppConfig(parent.callback);
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			parent.callback.onVersionError(data);
		}
	}
	
}
