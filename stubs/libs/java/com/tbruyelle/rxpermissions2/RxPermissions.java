// Small replacement for RxPermissions 0.10 (com.github.tbruyelle:rxpermissions, not served by the registries here),
// written from the app's calls.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and answers through an Observable. Granted permissions answer at
 * once; the others are asked for through a headless fragment (RxPermissionsFragment) and answer
 * when the system delivers the result. Subscribe on the main thread.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;
    private final Fragment mFragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    /**
     * Emits one value: true when all the permissions are granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions)
                .buffer(permissions.length)
                .map(list -> {
                    for (Permission p : list) {
                        if (!p.granted) {
                            return false;
                        }
                    }
                    return true;
                });
    }

    /**
     * Emits one Permission per name, in the order given.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        return Observable.create(emitter -> {
            List<ObservableSource<Permission>> answers = new ArrayList<>();
            List<String> unrequested = new ArrayList<>();
            RxPermissionsFragment fragment = null;
            for (String permission : permissions) {
                // RxPermissions first checks whether policy revoked the permission and then
                // answers denied at once without asking; this check is not done here.
                if (isGranted(permission)) {
                    answers.add(Observable.just(new Permission(permission, true, false)));
                    continue;
                }
                if (fragment == null) {
                    fragment = getPermissionsFragment();
                }
                PublishSubject<Permission> subject = fragment.getSubjectByPermission(permission);
                if (subject == null) {
                    subject = PublishSubject.create();
                    fragment.setSubjectForPermission(permission, subject);
                    unrequested.add(permission);
                }
                answers.add(subject);
            }
            // Subscribe to every answer before asking, so none is missed; emit them in order.
            Disposable d = Observable.concatEager(answers)
                    .subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
            emitter.setDisposable(d);
            if (!unrequested.isEmpty()) {
                fragment.requestPermissionsFromHost(unrequested.toArray(new String[0]));
            }
        });
    }

    /** True when the permission is granted now. */
    public boolean isGranted(String permission) {
        Context context = mActivity != null ? mActivity : mFragment.requireContext();
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RxPermissionsFragment getPermissionsFragment() {
        FragmentManager fm = mActivity != null ? mActivity.getSupportFragmentManager() : mFragment.getChildFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            try {
                // RxPermissions uses commitNow, which throws once state is saved. Here state loss
                // is allowed, and a busy manager falls back to a deferred add whose request waits
                // in the fragment's pending list.
                fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                // The manager is busy with other transactions: add later; the fragment asks once attached.
                fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            }
        }
        return fragment;
    }
}
