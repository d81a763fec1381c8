/*
 * Declares a callback that receives the dialog that was dismissed, as Android's DialogInterface.
 */
package com.prirator.alwaysshow.widget;

import android.content.DialogInterface;

public interface DialogDismissListener {
    void onDismiss(DialogInterface dialog);
}
