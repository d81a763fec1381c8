/*
 * Works on raw millisecond differences between Dates. Dates are formatted with a fresh
 * SimpleDateFormat on each call, in the default locale and time zone.
 */
package com.prirator.alwaysshow.util;

import android.content.Context;

import com.prirator.alwaysshow.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date arithmetic and the date texts shown in lists.
 */
public class DateUtils {
    private static final long MINUTE_MILLIS = 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Whole days from start to end; a later start gives a negative count.
     */
    public static int daysBetween(Date start, Date end) {
        // Integer division truncates toward zero: 36 hours gives 1, and -36 hours gives -1.
        return (int) ((end.getTime() - start.getTime()) / DAY_MILLIS);
    }

    /**
     * For example 2015.03.09.
     */
    public static String formatDateDot(Date date) {
        return new SimpleDateFormat("yyyy.MM.dd").format(date);
    }

    /**
     * For example 2015-03-09.
     */
    public static String formatDateDash(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * How long before now the time lies: "just now" under a minute, then whole minutes, hours
     * and days.
     */
    public static String formatTimeAgo(Context context, Date time, Date now) {
        // A time later than now gives a negative value, so it falls into "just now".
        long elapsed = now.getTime() - time.getTime();
        if (elapsed < MINUTE_MILLIS) {
            return context.getString(R.string.time_just_now);
        } else if (elapsed < HOUR_MILLIS) {
            // Each branch truncates to whole units: 119 seconds shows 1 minute, and 90 minutes
            // (next branch) shows 1 hour.
            return context.getString(R.string.time_minutes_ago, (int) (elapsed / MINUTE_MILLIS));
        } else if (elapsed < DAY_MILLIS) {
            return context.getString(R.string.time_hours_ago, (int) (elapsed / HOUR_MILLIS));
        } else {
            return context.getString(R.string.time_days_ago, (int) (elapsed / DAY_MILLIS));
        }
    }
}
