/*
 * Keeps start times in a concurrent map by tag, so a timing may start and stop on different
 * threads.
 */
package com.prirator.alwaysshow.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Debug timing keyed by tag: stop logs the milliseconds since the start with the same tag. A stop
 * without a start logs nothing.
 */
public class Stopwatch {
    private static final Map<String, Long> startTimes = new ConcurrentHashMap<String, Long>();

    public static void start(String tag) {
        startTimes.put(tag, System.nanoTime());
    }

    public static void stop(String tag) {
        // remove makes each start good for one stop; a second start with the same tag restarts the
        // timing.
        Long startTime = startTimes.remove(tag);
        if (startTime != null) {
            long elapsedMillis = (System.nanoTime() - startTime) / 1000000L;
            Logger.verbose(tag + " took " + elapsedMillis + " ms");
        }
    }
}
