/*
 * Toast shortcut for short messages.
 */
package com.welvivex.log;

import android.content.Context;
import android.widget.Toast;

/**
 * Short form of Toast.
 */
public final class T {

    private T() {
    }

    /**
     * Shows the text in a short toast.
     */
    public static void s(Context context, String text) {
        // Needs a thread with a Looper, normally the main thread, as Toast does.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
