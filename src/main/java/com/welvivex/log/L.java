/*
 * Logging shortcuts that forward to android.util.Log, with one error form using a fixed tag.
 */
package com.welvivex.log;

import android.util.Log;

/**
 * Short forms of android.util.Log.
 */
public final class L {

    /**
     * Tag of the forms that take only a message.
     */
    private static final String TAG = "L";

    private L() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so null never reaches Log. The
        // other forms below do the same.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs under the tag "L", so the caller's class does not appear in the tag.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
