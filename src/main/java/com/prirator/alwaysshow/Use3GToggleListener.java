/*
 * Stores the toggle state in systemConfig.isUse3G and calls onSettingChanged on every toggle.
 */
package com.prirator.alwaysshow;

import com.zcw.togglebutton.ToggleButton;

class Use3GToggleListener implements ToggleButton.OnToggleChanged {
    final SystemSettingActivity activity;

    Use3GToggleListener(SystemSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isChecked) {
        activity.systemConfig.isUse3G = isChecked;
        activity.onSettingChanged();
    }
}
