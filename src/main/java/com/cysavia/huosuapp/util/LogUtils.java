/*
 * Writes messages to the Android log at error level, all under the tag LogUtils.
 */
package com.cysavia.huosuapp.util;

import android.util.Log;

/**
 * Error-level log lines under one tag.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void Loge(String msg) {
        Log.e(TAG, msg);
    }
}
