/*
 * Enables RegisterActivity's register button only while the watched compound button is checked,
 * and disables it when it is unchecked.
 */
package com.prirator.alwaysshow;

import android.widget.CompoundButton;

class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterCheckedListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.registerButton.setEnabled(isChecked);
    }
}
