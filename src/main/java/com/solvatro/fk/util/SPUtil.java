/*
 * Reads and writes one private SharedPreferences file: plain booleans and strings, plus whole
 * objects turned into Base64 text by Java serialization. Writes go through apply, so the in-memory
 * value changes at once and the disk write happens later in the background.
 */
package com.solvatro.fk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Key-value settings in one SharedPreferences file.
 */
public class SPUtil {
    /**
     * Renaming this file starts with an empty store; values saved under the old name are no longer
     * read.
     */
    private static final String SP_NAME = "fk_sp";
    private static final String TAG = "SPUtil";

    private SPUtil() {
    }

    private static SharedPreferences sp(Context context) {
        // The application context is preferred so the lookup does not depend on an Activity; the
        // passed context is the fallback when it is null.
        Context appContext = context.getApplicationContext();
        return (appContext != null ? appContext : context).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanSF(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBooleanSF(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * @return the stored text, or "" when there is none
     */
    public static String getStringSF(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void setStringSF(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void removeSF(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Stores an object by Java serialization (Base64 text), so the object and everything it holds
     * must be Serializable (ArrayList, Integer, String and Serializable entities are). null removes
     * the key.
     */
    public static void saveDeviceData(Context context, String key, Object data) {
        if (data == null) {
            removeSF(context, key);
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(data);
            // Closing flushes the stream's buffer; calling toByteArray before it would miss the
            // tail of the data.
            oos.close();
            // NO_WRAP gives one line without breaks, and getDeviceData decodes with the same flag.
            String text = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            sp(context).edit().putString(key, text).apply();
        } catch (Exception e) {
            // A value that cannot be serialized is only logged; the key keeps its previous value.
            Log.e(TAG, "saveDeviceData " + key, e);
        }
    }

    /**
     * @return the object stored by saveDeviceData, or null when there is none or it cannot be read
     */
    public static Object getDeviceData(Context context, String key) {
        // A null default tells a missing key apart from stored text.
        String text = sp(context).getString(key, null);
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                // Reading needs the stored class to still be present and compatible; otherwise the
                // exception is caught below and null is returned.
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "getDeviceData " + key, e);
            return null;
        }
    }
}
