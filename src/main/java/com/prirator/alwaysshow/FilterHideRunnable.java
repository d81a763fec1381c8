/*
 * Posted by animateFilter with the fade-out duration as its delay; sets the filter container GONE
 * once the fade has played.
 */
package com.prirator.alwaysshow;

import android.view.View;

class FilterHideRunnable implements Runnable {
    final BaseListActivity activity;

    FilterHideRunnable(BaseListActivity baseListActivity) {

        activity = baseListActivity;
    }

    @Override
    public void run() {
        activity.filterContainer.setVisibility(View.GONE);

    }
}
