/*
 * Copies a browser pick from the shared picker popup into the customer service form, as both the
 * shown label and the stored BrowserType.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.entity.Enum.BrowserType;
import com.prirator.alwaysshow.widget.PopupItemSelectListener;
import com.prirator.alwaysshow.widget.StringListPopup;

class BrowserTypePickListener implements PopupItemSelectListener {
    final CustomerServiceFragment owner;

    BrowserTypePickListener(CustomerServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(StringListPopup popup, int position) {
        owner.browserText.setText(owner.pickerDialog.getItem(position));
        // The position is used as the enum index, so the browser options must be listed in the
        // enum's declaration order.
        owner.browserType = BrowserType.values()[position];
    }
}
