/*
 * Ties the uncollect confirmation dialog to one BookInfoHeaderView, given at construction. No
 * other state is held, so repeated clicks each act on that same view.
 */
package com.prirator.alwaysshow.widget;

import android.content.DialogInterface;

/**
 * Uncollects the work only when the positive button is pressed. Other buttons do nothing.
 */
class UncollectConfirmListener implements DialogInterface.OnClickListener {
    final BookInfoHeaderView bookInfoView;

    UncollectConfirmListener(BookInfoHeaderView bookInfoView) {
        this.bookInfoView = bookInfoView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            bookInfoView.uncollectWork();
        }
    }
}
