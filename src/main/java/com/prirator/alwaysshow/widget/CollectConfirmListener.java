/*
 * Ties a confirmation dialog's buttons to one BookInfoHeaderView that is fixed at construction.
 * The listener keeps no state of its own, so one instance can serve repeated dialogs.
 */
package com.prirator.alwaysshow.widget;

import android.content.DialogInterface;

/**
 * Collects the work only when the positive button is pressed. Other buttons do nothing.
 */
class CollectConfirmListener implements DialogInterface.OnClickListener {
    final BookInfoHeaderView headerView;

    CollectConfirmListener(BookInfoHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            headerView.collectWork();
        }
    }
}
