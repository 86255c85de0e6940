/*
 * Reads the app's own package info to report its version name.
 */
package com.solvatro.fk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtil {

    private AppUtil() {
    }

    /**
     * @return the app's versionName, or "" when it cannot be read
     */
    public static String getAppVersionName(Context context) {
        try {
            // Flags 0 asks for no extra data; the version name is part of the basic info.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
