/*
 * Thin static wrappers over Context resources: colours, strings, string arrays and drawables by
 * id, plus a lookup of a drawable id by its name.
 */
package com.solvatro.fk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.ArrayRes;
import androidx.core.content.ContextCompat;

/**
 * Resource look-ups.
 */
public class ResUtils {

    private ResUtils() {
    }

    @ColorInt
    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String getString(Context context, @StringRes int stringRes, Object... args) {
        // Without arguments the plain getString is used, so a '%' in the text is not treated as a
        // format specifier.
        if (args == null || args.length == 0) {
            return context.getString(stringRes);
        }
        return context.getString(stringRes, args);
    }

    public static String[] getStringArray(Context context, @ArrayRes int arrayRes) {
        return context.getResources().getStringArray(arrayRes);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Looks a drawable up by name: a resource id (not a Drawable), from drawable and otherwise
     * mipmap; 0 when there is neither.
     */
    @DrawableRes
    public static int getDrawableId(Context context, String name) {
        // getIdentifier returns 0 when no resource has that name and type. Example: a name present
        // only under mipmap gives 0 here and the mipmap id on the second lookup.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id;
    }
}
