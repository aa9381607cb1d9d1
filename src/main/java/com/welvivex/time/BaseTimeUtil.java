/*
 * Date formatting helper.
 */
package com.welvivex.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers.
 */
public final class BaseTimeUtil {

    private BaseTimeUtil() {
    }

    /**
     * Formats a time in milliseconds since the epoch with a SimpleDateFormat pattern, in the
     * device's time zone, e.g. "yyyy-MM-dd".
     */
    public static String millisToStringDate(long millis, String pattern) {
        // A new SimpleDateFormat on each call, because instances are not thread-safe. The default
        // locale also sets month and day names, e.g. in a pattern using "MMM".
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
