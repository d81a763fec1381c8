/*
 * Handles a row tap in StringListPopup: it marks that row as selected, closes the popup, then
 * reports the index to any registered listener.
 */
package com.prirator.alwaysshow.widget;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {

    final StringListPopup popup;

    PopupItemClickListener(StringListPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.adapter.setSelectedIndex(position);
        popup.dismiss();
        if (popup.itemSelectListener != null) {
            // The listener receives the popup itself, so it can call getItem(index) to read the
            // tapped text.
            popup.itemSelectListener.onItemSelected(popup, position);
        }
    }
}
