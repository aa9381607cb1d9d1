/*
 * Reads the navigation bar height from the framework's dimension resource navigation_bar_height in
 * the android package.
 */
package com.brinetec.android.plugin.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes the keyboard lays itself out by.
 */
public final class ScreenUtils2 {

    private ScreenUtils2() {
    }

    /**
     * Height in pixels of the system navigation bar, 0 when the system declares none.
     */
    public static int getNavBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 for a missing name, so only a positive id is looked up,
        // converted to whole pixels.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
