/*
 * Switches the app between traditional and simplified Chinese from a settings toggle.
 */
package com.prirator.alwaysshow;

import android.content.Intent;

import com.zcw.togglebutton.ToggleButton;
import com.prirator.alwaysshow.util.LocaleUtils;

import java.util.Locale;

 class TraditionalChineseToggleListener implements ToggleButton.OnToggleChanged {
    final SystemSettingActivity activity;

    TraditionalChineseToggleListener(SystemSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isChecked) {
        // Acts only on a real change, so toggling to the value already stored does not restart the
        // app.
        if (activity.systemConfig.isTraditionalChinese != isChecked) {
            activity.systemConfig.isTraditionalChinese = isChecked;
            activity.onSettingChanged();

            LocaleUtils.setLocale(activity, activity.systemConfig.isTraditionalChinese ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE);

            // 重啟app
            Intent intent = new Intent(activity, MainActivity.class);
            // The locale is set after the flag is stored. MainActivity then starts with
            // FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing MainActivity
            // instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityWithFlags(intent, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }
}
