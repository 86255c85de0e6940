/*
 * Wraps RxPermissions so a set of runtime permissions is asked for at once and answered with at
 * most one of three callbacks. Permissions already granted are filtered out first, so the system
 * dialog shows only for the rest, and when nothing is left the success callback fires
 * synchronously without a request.
 */
package com.solvatro.fk.util;

import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests through RxPermissions, reported as one callback for the whole set.
 */
public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    private PermissionUtil() {
    }

    public interface RequestPermission {
        /** Every permission was granted. */
        void onRequestPermissionSuc();

        /** Some were denied, and the user may still be asked again. */
        void onRequestPermissionFail(List<String> permissions);

        /** Some were denied with "never ask again" (no rationale to show). */
        void onRequestPermissionFailWitheAskNeverAgin(List<String> permissions);
    }

    /**
     * Asks for the permissions not yet granted. When at least one denied permission can still be
     * asked for, onRequestPermissionFail gets all denied names; otherwise
     * onRequestPermissionFailWitheAskNeverAgin does.
     */
    public static void requestPermission(final RequestPermission requestPermission, RxPermissions rxPermissions, String... permissions) {
        // No permissions at all counts as success.
        if (permissions == null || permissions.length == 0) {
            requestPermission.onRequestPermissionSuc();
            return;
        }
        List<String> needRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (!rxPermissions.isGranted(permission)) {
                needRequest.add(permission);
            }
        }
        if (needRequest.isEmpty()) {
            requestPermission.onRequestPermissionSuc();
            return;
        }
        // requestEach emits one Permission per requested name; buffer(size) gathers them into one
        // list so the callback runs once. Example: asking for three with one already granted
        // requests two and buffers two.
        rxPermissions.requestEach(needRequest.toArray(new String[0]))
                .buffer(needRequest.size())
                .subscribe(new Consumer<List<Permission>>() {
                    @Override
                    public void accept(List<Permission> results) {
                        List<String> denied = new ArrayList<>();
                        boolean canAskAgain = false;
                        for (Permission p : results) {
                            if (!p.granted) {
                                denied.add(p.name);
                                // After a denial, a false rationale flag means the user chose not
                                // to be asked again; one denied permission with the flag set is
                                // enough to report the whole set as askable again. Example: one
                                // denied with the flag and one without gives
                                // onRequestPermissionFail with both names.
                                if (p.shouldShowRequestPermissionRationale) {
                                    canAskAgain = true;
                                }
                            }
                        }
                        if (denied.isEmpty()) {
                            requestPermission.onRequestPermissionSuc();
                        } else if (canAskAgain) {
                            requestPermission.onRequestPermissionFail(denied);
                        } else {
                            requestPermission.onRequestPermissionFailWitheAskNeverAgin(denied);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure is only logged; none of the callbacks runs.
                        Log.e(TAG, "requestPermission", throwable);
                    }
                });
    }
}
