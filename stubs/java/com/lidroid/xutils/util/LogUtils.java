// Small working replacement for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Logging helper that writes to android.util.Log under one tag.
 */
public class LogUtils {
    /**
     * Fixed tag here; xUtils derives its tag from the caller.
     */
    private static final String TAG = "xUtils";

    private LogUtils() {
    }

    public static void i(String content) {
        Log.i(TAG, content);
    }
}
