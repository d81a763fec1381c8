package com.prirator.alwaysshow;

class ReportExitRunnable implements Runnable {
    final ReportRequestCallback outer;

    ReportExitRunnable(ReportRequestCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Leaves the report screen the same way the Back key would.
        outer.activity.onBackPressed();
    }
}
