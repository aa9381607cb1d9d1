/*
 * Writes to android.util.Log only when the message priority is at or above a static threshold.
 * String.format runs after the check, so dropped messages cost no formatting. The single-letter
 * methods forward to the full ones.
 */
package com.huawei.cloudappsdk.util2;

import android.util.Log;

public class Logger {

    /**
     * Threshold: with INFO (4), debug (3) is dropped while info, warn and error pass.
     * Integer.MAX_VALUE drops everything.
     */
    private static int level = Log.DEBUG;

    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static void debug(String TAG, String format, Object... args) {
        if (level <= Log.DEBUG) {
            // String.format throws if a specifier has no matching argument.
            String logInfo = String.format(format, args);
            Log.d(TAG, logInfo);
        }
    }

    public static void error(String TAG, String format, Object... args) {
        if (level <= Log.ERROR) {
            String logInfo = String.format(format, args);
            Log.e(TAG, logInfo);
        }
    }

    public static void info(String TAG, String format, Object... args) {
        if (level <= Log.INFO) {
            String logInfo = String.format(format, args);
            Log.i(TAG, logInfo);
        }
    }

    public static void warn(String TAG, String format, Object... args) {
        if (level <= Log.WARN) {
            String logInfo = String.format(format, args);
            Log.w(TAG, logInfo);
        }
    }

    /**
     * Short form of debug.
     */
    public static void d(String TAG, String format, Object... args) {
        debug(TAG, format, args);
    }

    /**
     * Short form of info.
     */
    public static void i(String TAG, String format, Object... args) {
        info(TAG, format, args);
    }

    /**
     * Short form of error.
     */
    public static void e(String TAG, String format, Object... args) {
        error(TAG, format, args);
    }
}
