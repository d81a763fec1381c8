/*
 * Toggle listener that writes the switch state into the settings activity's systemConfig.isHD and
 * then calls onSettingChanged, on every toggle whatever the previous value.
 */
package com.prirator.alwaysshow;

import com.zcw.togglebutton.ToggleButton;

class HdToggleListener implements ToggleButton.OnToggleChanged {
    final SystemSettingActivity activity;

    HdToggleListener(SystemSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isChecked) {
        activity.systemConfig.isHD = isChecked;
        activity.onSettingChanged();
    }
}
