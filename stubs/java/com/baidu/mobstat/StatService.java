/*
 * Plain stand-in for Baidu Mobile Statistics (com.baidu.mobstat): page views are recorded in
 * memory here instead of being sent to Baidu.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Page tracking: each page start and end is kept, in order, in pageEvents as "start <page>" or
 * "end <page>".
 */
public class StatService {
    public static final List<String> pageEvents = Collections.synchronizedList(new ArrayList<String>());

    private static boolean debugOn;

    /** Records that the page came to the front. */
    public static void onPageStart(Context context, String pageName) {
        record("start " + pageName);
    }

    /** Records that the page left the front. */
    public static void onPageEnd(Context context, String pageName) {
        record("end " + pageName);
    }

    /** Turns logging of each recorded event on or off. */
    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    private static void record(String event) {
        pageEvents.add(event);
        if (debugOn) {
            Log.d("mobstat", event);
        }
    }
}
