/*
 * Converts pixels to dp by dividing by display density, rounding half up for positive values.
 */
package com.huawei.cloudappsdk.util;

import android.content.Context;

public class DensityUtils {
    public static int pxToDp(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
