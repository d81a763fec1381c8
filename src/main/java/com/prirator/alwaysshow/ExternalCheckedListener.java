/*
 * Keeps RegisterExternalActivity's register button enabled exactly while the watched compound
 * button is checked, and disabled once it is unchecked.
 */
package com.prirator.alwaysshow;

import android.widget.CompoundButton;

class ExternalCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterExternalActivity activity;

    ExternalCheckedListener(RegisterExternalActivity registerExternalActivity) {
        activity = registerExternalActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.registerButton.setEnabled(isChecked);
    }
}
