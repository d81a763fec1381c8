/*
 * Reads pixel sizes from the resources' DisplayMetrics, so width and height follow the current
 * orientation.
 */
package com.prirator.alwaysshow.util;

import android.content.Context;

/**
 * Screen size in pixels, from the display metrics of the context's resources.
 */
public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
