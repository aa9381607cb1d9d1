/*
 * Converts dp to pixels using the screen density; at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px
 * after truncation.
 */
package com.cysavia.huosuapp.player;

import android.content.Context;

/**
 * Unit conversion for the player screens.
 */
public class DensityUtil {

    /**
     * dp to pixels, rounded.
     */
    public static int dipTopx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
