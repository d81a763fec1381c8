/*
 * Handles the client-version server reply and reports the outcome to an optional
 * VersionCheckListener. An error shows a toast and reports ServerError. On success,
 * MyApplication.checkVersion decides, and only a true result is reported here as RightVersion.
 */
package com.prirator.alwaysshow;

import android.content.Context;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetClientVersionViewModelResponse;
import com.prirator.alwaysshow.util.DialogUtils;

final class ClientVersionCallback implements ResultCallback<GetClientVersionViewModelResponse> {
	final Context context;
	
	final VersionCheckListener callback;
	
	ClientVersionCallback(Context context, VersionCheckListener callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {
		DialogUtils.showToast(context, "GetClientVersion Error");
		// The listener may be null; then the toast is the only effect of an error.
		if (callback != null) {
			callback.onVersionChecked(VersionCheckResult.ServerError);
		}
	}

	@Override
	public void onSuccess(GetClientVersionViewModelResponse result) {
		// When checkVersion returns false, nothing is reported here; checkVersion is also handed
		// the callback.
		if (MyApplication.checkVersion(context, callback, result)) {
			if (callback != null) {
				callback.onVersionChecked(VersionCheckResult.RightVersion);
			}

			return;
		}
	}
	
}
