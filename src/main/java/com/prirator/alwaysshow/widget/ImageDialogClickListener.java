/*
 * Click handler for ImageDialog's image: it dismisses the dialog first, then passes the dialog to
 * the dismiss listener if one is set.
 */
package com.prirator.alwaysshow.widget;

import android.view.View;

class ImageDialogClickListener implements View.OnClickListener {

    final ImageDialog dialog;

    ImageDialogClickListener(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v == dialog.imageView) {
            dialog.dismiss();
            if (dialog.listener != null) {
                dialog.listener.onDismiss(dialog);
            }
        }
    }
}
