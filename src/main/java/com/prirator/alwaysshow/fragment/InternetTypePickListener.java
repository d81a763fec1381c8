/*
 * Copies an internet pick from the shared picker popup into the customer service form, as both the
 * shown label and the stored InternetType.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.entity.Enum.InternetType;
import com.prirator.alwaysshow.widget.PopupItemSelectListener;
import com.prirator.alwaysshow.widget.StringListPopup;

class InternetTypePickListener implements PopupItemSelectListener {
    final CustomerServiceFragment owner;

    InternetTypePickListener(CustomerServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(StringListPopup popup, int position) {
        owner.internetText.setText(owner.pickerDialog.getItem(position));
        // The position is used as the enum index, so the internet options must be listed in the
        // enum's declaration order.
        owner.internetType = InternetType.values()[position];
    }
}
