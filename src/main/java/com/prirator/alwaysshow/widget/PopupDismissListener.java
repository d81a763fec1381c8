/*
 * Closes a StringListPopup on any click; the popup attaches it to its transparent backdrop view.
 */
package com.prirator.alwaysshow.widget;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {

    final StringListPopup popup;

    PopupDismissListener(StringListPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
