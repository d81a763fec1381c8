/*
 * Declares a callback for a chosen StringListPopup row, given the popup and the row index.
 */
package com.prirator.alwaysshow.widget;

public interface PopupItemSelectListener {
    void onItemSelected(StringListPopup popup, int index);
}
