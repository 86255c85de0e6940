// Small replacement for RxPermissions 0.10 (com.github.tbruyelle:rxpermissions, not served by the registries here),
// written from the app's calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

/**
 * Headless fragment that asks the system for permissions and hands each answer to the subject
 * waiting for that permission.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private final Map<String, PublishSubject<Permission>> mSubjects = new HashMap<>();
    /** Permissions to ask for once the fragment is attached. */
    private final List<String> mPending = new ArrayList<>();

    public RxPermissionsFragment() {
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // RxPermissionsFragment calls setRetainInstance(true) here. This one is not retained, so
        // after a configuration change the recreated fragment has an empty subject map, and a late
        // result finds no subject to answer.
        super.onCreate(savedInstanceState);
        if (!mPending.isEmpty()) {
            String[] permissions = mPending.toArray(new String[0]);
            mPending.clear();
            requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        }
    }

    PublishSubject<Permission> getSubjectByPermission(String permission) {
        return mSubjects.get(permission);
    }

    void setSubjectForPermission(String permission, PublishSubject<Permission> subject) {
        mSubjects.put(permission, subject);
    }

    /** Asks the system now, or as soon as the fragment is attached. */
    void requestPermissionsFromHost(String[] permissions) {
        if (isAdded()) {
            requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        } else {
            for (String p : permissions) {
                mPending.add(p);
            }
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            deliver(permissions[i], granted);
        }
        // An interrupted request comes back without results: answer the rest by the current state.
        if (permissions.length == 0) {
            for (String name : new ArrayList<>(mSubjects.keySet())) {
                boolean granted = getContext() != null
                        && ContextCompat.checkSelfPermission(getContext(), name) == PackageManager.PERMISSION_GRANTED;
                deliver(name, granted);
            }
        }
    }

    private void deliver(String name, boolean granted) {
        PublishSubject<Permission> subject = mSubjects.remove(name);
        if (subject == null) {
            return;
        }
        boolean rationale = !granted && getHost() != null && shouldShowRequestPermissionRationale(name);
        subject.onNext(new Permission(name, granted, rationale));
        subject.onComplete();
    }
}
