/*
 * Handles the reply to a report submission. On success the activity shows its success message, and
 * two seconds later a Handler runs ReportExitRunnable, which leaves the screen. Errors are
 * ignored.
 */
package com.prirator.alwaysshow;

import android.os.Handler;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

class ReportRequestCallback implements ResultCallback<IHttpActionResult> {
    final ReportActivity activity;

    ReportRequestCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, Object message) {

    }

    @Override
    public void onSuccess(IHttpActionResult result) {
        activity.showReportSuccess();

        new Handler().postDelayed(new ReportExitRunnable(this), 2000L);
    }
}
