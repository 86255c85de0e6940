/*
 * Status bar helpers built on BarUtils: the icon colour mode, the bar height from the platform's
 * dimen resource, and a translucent bar with one view pushed below it.
 */
package com.solvatro.fk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Status bar helpers for screens that draw under the status bar and pad a view by its height.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * @return the status bar height in pixels, 0 when the platform does not say
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier yields 0 when the platform has no such dimen, hence the 0 result.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** Dark status bar icons (for a light background). */
    public static void setLightMode(Activity activity) {
        BarUtils.setStatusBarLightMode(activity, true);
    }

    /** Light status bar icons (for a dark background). */
    public static void setDarkMode(Activity activity) {
        BarUtils.setStatusBarLightMode(activity, false);
    }

    /**
     * Makes the status bar see-through (black at the given alpha, 0-255) with the content drawn
     * under it, for screens whose fragments supply their own status bar space. A non-null
     * needOffsetView is moved down by the status bar height (call this once per view).
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        BarUtils.transparentStatusBar(activity);
        // Runs after transparentStatusBar and replaces its transparent colour. Example: alpha 0
        // keeps the bar fully transparent, while 112 gives black at about 44% opacity.
        BarUtils.setStatusBarColor(activity, Color.argb(statusBarAlpha, 0, 0, 0));
        if (needOffsetView != null) {
            ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
            // Only margin layout params can be shifted; any other kind leaves the view where it
            // is.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusBarHeight(activity);
                // Setting the params again requests a new layout, so the margin takes effect.
                needOffsetView.setLayoutParams(lp);
            }
        }
    }
}
