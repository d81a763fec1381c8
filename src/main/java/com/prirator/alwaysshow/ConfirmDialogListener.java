/*
 * Dialog dismiss listener: whenever the dialog closes, it tells the owning activity to show its
 * empty state through showEmpty(true).
 */
package com.prirator.alwaysshow;

import android.content.DialogInterface;

import com.prirator.alwaysshow.widget.DialogDismissListener;

class ConfirmDialogListener implements DialogDismissListener {
    final BaseActivity owner;

    ConfirmDialogListener(BaseActivity owner){
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showEmpty(true);
    }
}
