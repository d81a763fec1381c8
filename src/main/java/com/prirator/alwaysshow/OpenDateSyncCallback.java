/*
 * Counts one successful request toward MainActivity's shared successCount and shows the content
 * once the count reaches requestCount. Errors only set the empty view and leave successCount as it
 * is, so a failed request adds nothing toward the threshold.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;

class OpenDateSyncCallback implements ResultCallback {
	final MainActivity activity;
	
	OpenDateSyncCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, Object errorMsg) {
		// A 403 shows the empty view with true; other errors and success pass false.
		if (errorCode == 403) {
			activity.showEmpty(true);
		} else {
			activity.showEmpty(false);
		}
	}

	@Override
	public void onSuccess(Object result) {
		activity.showEmpty(false);

		activity.successCount++;
		// Content appears once successCount reaches requestCount, e.g. on the third success when
		// requestCount is 3.
		if (activity.successCount >= activity.requestCount) {
			activity.showContent();
		}
	}
	
}
