/*
 * Closes the report screen by calling onBackPressed on the activity held by the given
 * ReportRequestCallback.
 */
package com.prirator.alwaysshow;

class ReportExitRunnable implements Runnable {
    final ReportRequestCallback requestCallback;

    ReportExitRunnable(ReportRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void run() {
        requestCallback.activity.onBackPressed();
    }
}
