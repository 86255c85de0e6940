/*
 * Static helpers that build an explicit Intent for a class, attach optional extras and start it
 * from a Context, an Activity or a Fragment; a null Bundle means no extras.
 */
package com.solvatro.fk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Starts activities, optionally with extras (a Bundle) and for a result.
 */
public class ActivityUtil {

    private ActivityUtil() {
    }

    public static void startActivity(Context context, Class<?> clazz) {
        // Delegates with a null Bundle, so no extras are put.
        startActivity(context, clazz, null);
    }

    public static void startActivity(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Needed when started from the application or a service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> clazz, int requestCode) {
        startActivityForResult(activity, clazz, null, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result returns to this activity's onActivityResult with the same requestCode; an
        // Activity context needs no NEW_TASK flag.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result comes back to the fragment's onActivityResult.
     */
    public static void startActivityForResult(Fragment fragment, Class<?> clazz, int requestCode) {
        startActivityForResult(fragment, clazz, null, requestCode);
    }

    public static void startActivityForResult(Fragment fragment, Class<?> clazz, Bundle bundle, int requestCode) {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is.
        Intent intent = new Intent(fragment.requireContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
