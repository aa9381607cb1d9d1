package com.game.sdk.log;

import android.util.Log;

/**
 * Short forms of android.util.Log.
 */
public final class L {

    private L() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
