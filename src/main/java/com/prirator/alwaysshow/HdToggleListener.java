package com.prirator.alwaysshow;

import com.zcw.togglebutton.c;

class HdToggleListener implements c {
    final SystemSettingActivity activity;

    HdToggleListener(SystemSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(boolean isChecked) {
        // Updates the shared config, then lets the activity react.
        activity.systemConfig.isHD = isChecked;
        activity.onSettingChanged();
    }
}
