/*
 * Thin wrapper over android.util.Log with one tag; each level checks the public switch enabled on
 * every call, so flipping it takes effect at once.
 */
package com.prirator.alwaysshow.util;

import android.util.Log;

/**
 * The app's log output, written under one fixed tag. Nothing is written while enabled is false
 * (MyApplication turns it off for release).
 */
public class Logger {
    private static final String TAG = "AlwaysShow";

    /**
     * Public and mutable; any code may turn logging on or off.
     */
    public static boolean enabled = true;

    public static void error(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

    public static void errorWithThrowable(String message, Throwable throwable) {
        if (enabled) {
            Log.e(TAG, message, throwable);
        }
    }

    public static void info(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void verbose(String message) {
        if (enabled) {
            Log.v(TAG, message);
        }
    }
}
