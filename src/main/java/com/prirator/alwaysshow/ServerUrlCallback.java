/*
 * Handles the server-URL-by-version request and forwards the result to a ServerUrlListener.
 * Success calls onVersionOk. Error code 666 goes straight to onVersionError, and any other error
 * opens a two-button dialog whose choices ServerUrlDialogClickListener handles.
 */
package com.prirator.alwaysshow;

import android.content.Context;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetServerURLByVersionViewModel;
import com.prirator.alwaysshow.util.DialogUtils;

final class ServerUrlCallback implements ResultCallback<GetServerURLByVersionViewModel> {
	final ServerUrlListener callback;
	
	final Context context;
	
	ServerUrlCallback(ServerUrlListener callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {
		if (errorCode == 666) {
			callback.onVersionError(errorMsg);
		} else {
			DialogUtils.showDialogWithButtons(context, "", "取得版號失敗!", "重新連線", "離線閱讀", new ServerUrlDialogClickListener(this, errorMsg));
		}
	}

	@Override
	public void onSuccess(GetServerURLByVersionViewModel result) {
		// The listener may be null here; then success is silent.
		if (callback != null) {
			callback.onVersionOk();
		}
	}
	
}
