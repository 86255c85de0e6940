/*
 * Builds system toasts from text or a string resource, mapping any duration to the two lengths a
 * toast supports and creating it on the application context whenever one exists. Nothing is shown
 * until the caller calls show on the returned Toast.
 */
package com.solvatro.fk.util.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * Toast helpers; each returns the Toast, so the caller calls show(). A duration is either
 * Toast.LENGTH_SHORT/LENGTH_LONG or milliseconds (a system toast only knows short and long, so
 * anything under 3.5 s is short).
 */
public class Toasty {
    /**
     * Milliseconds from which a duration maps to LENGTH_LONG.
     */
    private static final int LONG_MILLIS = 3500;

    private Toasty() {
    }

    public static Toast normal(@NonNull Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(@NonNull Context context, @StringRes int message) {
        // getString throws Resources.NotFoundException for an id that does not exist.
        return make(context, context.getString(message), Toast.LENGTH_SHORT);
    }

    public static Toast normal(@NonNull Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast normal(@NonNull Context context, @StringRes int message, int duration) {
        return make(context, context.getString(message), duration);
    }

    public static Toast success(@NonNull Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(@NonNull Context context, @StringRes int message) {
        return make(context, context.getString(message), Toast.LENGTH_SHORT);
    }

    public static Toast success(@NonNull Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast success(@NonNull Context context, @StringRes int message, int duration) {
        return make(context, context.getString(message), duration);
    }

    public static Toast error(@NonNull Context context, @StringRes int message) {
        return make(context, context.getString(message), Toast.LENGTH_SHORT);
    }

    /**
     * The computed length is always one of the two constants, but lint cannot see that.
     */
    @SuppressLint("WrongConstant")
    private static Toast make(Context context, CharSequence message, int duration) {
        // LENGTH_SHORT and LENGTH_LONG are 0 and 1, so they map to themselves; 2000 ms gives
        // short, and 3500 or more gives long.
        int length = (duration == Toast.LENGTH_LONG || duration >= LONG_MILLIS)
                ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // The application context keeps a toast shown after its screen closes from leaking it.
        Context appContext = context.getApplicationContext();
        return Toast.makeText(appContext != null ? appContext : context, message, length);
    }
}
