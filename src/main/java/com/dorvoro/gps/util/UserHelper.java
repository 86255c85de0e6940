/*
 * Holds the session user in a static field backed by a saved copy. The first read loads the stored
 * value lazily. Writes update memory and storage together, and clearUser removes both so that
 * later reads return null. hasPermission and isNormal read through getUserEntity, so they can also
 * trigger that load.
 */
package com.dorvoro.gps.util;

import android.content.Context;

import com.dorvoro.gps.app.App;
import com.dorvoro.gps.entity.UserEntity;
import com.solvatro.fk.util.SPUtil;

import java.util.Arrays;
import java.util.List;

/**
 * The logged-in user: kept in memory and saved (SharedPreferences key "user") so that the next
 * start can log in again with its LoginKey.
 */
public class UserHelper {

    private static final String KEY_USER = "user";

    /**
     * UserEntity.Type values of an organisation login (0 API, 1 企业, 2 经销商), whose ObjectID is
     * its root hold. A personal user (3 个人) watches one vehicle: its ObjectID is that vehicle.
     */
    private static final List<String> NORMAL_TYPES = Arrays.asList("0", "1", "2");

    private static UserEntity sUser;

    /**
     * @return the logged-in user, or null when nobody is logged in
     */
    public static UserEntity getUserEntity() {
        // Storage is read only while sUser is null. A stored value of another type, or no app
        // context, leaves sUser null, so storage is tried again on the next call.
        if (sUser == null) {
            Context context = App.getInstance();
            if (context != null) {
                Object saved = SPUtil.getDeviceData(context, KEY_USER);
                if (saved instanceof UserEntity) {
                    sUser = (UserEntity) saved;
                }
            }
        }
        return sUser;
    }

    public static void saveUserEntity(UserEntity user) {
        // Memory is set even without a context; in that case nothing is saved and the user lasts
        // only for this process.
        sUser = user;
        Context context = App.getInstance();
        if (context != null) {
            SPUtil.saveDeviceData(context, KEY_USER, user);
        }
    }

    public static void clearUser() {
        sUser = null;
        Context context = App.getInstance();
        if (context != null) {
            SPUtil.removeSF(context, KEY_USER);
        }
    }

    /**
     * Whether the user's function list (UserEntity.FunList) holds code.
     */
    public static boolean hasPermission(int code) {
        UserEntity user = getUserEntity();
        // Both a missing user and a null function list give false.
        return user != null && user.FunList != null && user.FunList.contains(code);
    }

    /**
     * true for an account user (all tabs), false for a single-vehicle user (the map of the
     * vehicle UserEntity.ObjectID only) or when nobody is logged in.
     */
    public static boolean isNormal() {
        UserEntity user = getUserEntity();
        // Type is trimmed before matching, so " 1" counts, while any other value, including "3",
        // gives false.
        return user != null && user.Type != null && NORMAL_TYPES.contains(user.Type.trim());
    }
}
