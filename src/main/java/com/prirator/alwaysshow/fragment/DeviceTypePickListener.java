/*
 * Copies a device pick from the shared picker popup into the customer service form, as both the
 * shown label and the stored DeviceType.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.entity.Enum.DeviceType;
import com.prirator.alwaysshow.widget.PopupItemSelectListener;
import com.prirator.alwaysshow.widget.StringListPopup;

class DeviceTypePickListener implements PopupItemSelectListener {
    final CustomerServiceFragment owner;

    DeviceTypePickListener(CustomerServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(StringListPopup popup, int position) {
        owner.deviceText.setText(owner.pickerDialog.getItem(position));
        // The position is used as the enum index, so the device options must be listed in the
        // enum's declaration order.
        owner.deviceType = DeviceType.values()[position];
    }
}
