/*
 * A Runnable that hides the offline book screen's bottom bar with GONE, so the bar also gives up
 * its layout space; run it on the UI thread.
 */
package com.prirator.alwaysshow;

import android.view.View;

// 隐藏视图
class HideViewTask implements Runnable {
    final BookInfoOfflineActivity activity;

    HideViewTask(BookInfoOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bottomBar.setVisibility(View.GONE);
    }
}
