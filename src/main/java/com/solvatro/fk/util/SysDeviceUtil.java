/*
 * Converts density-independent sizes to pixels with the screen's density.
 */
package com.solvatro.fk.util;

import android.content.Context;

public class SysDeviceUtil {

    private SysDeviceUtil() {
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds half up: 10 dp at density 2.75 is 27.5, giving 28
        // px.
        return (int) (dp * density + 0.5f);
    }
}
