/*
 * Forwards each Activity lifecycle callback into the activity's own RxLifecycle subject as an
 * ActivityEvent, but only for activities that implement ActivityLifecycleable; other activities
 * are skipped. When any FragmentActivity is created, it also registers a
 * FragmentRxLifecycleCallbackImpl on that activity's support FragmentManager, so its fragments get
 * the same event feed. Saving instance state emits nothing.
 */
package com.solvatro.fk.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.solvatro.fk.fragment.FragmentRxLifecycleCallbackImpl;
import com.solvatro.fk.lifecycle.ActivityLifecycleable;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ActivityRxLifecycleCallbackImpl implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // CREATE is emitted before the fragment callback is registered.
        doNextActivityEvent(activity, ActivityEvent.CREATE);
        // The true argument makes the fragment callback recursive, so fragments in child fragment
        // managers also receive events. Each FragmentActivity gets its own new callback object.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(new FragmentRxLifecycleCallbackImpl(),true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        doNextActivityEvent(activity, ActivityEvent.START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        doNextActivityEvent(activity, ActivityEvent.RESUME);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        doNextActivityEvent(activity, ActivityEvent.PAUSE);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        doNextActivityEvent(activity, ActivityEvent.STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        doNextActivityEvent(activity, ActivityEvent.DESTROY);
    }

    /**
     * 发送 Activity 的生命周期事件
     *
     * @param activity
     * @param event
     */
    private void doNextActivityEvent(Activity activity, ActivityEvent event) {
        // The instanceof test is the only filter, and an activity that does not implement the
        // interface gets no events without any error.
        if (activity instanceof ActivityLifecycleable) {
            ((ActivityLifecycleable) activity).provideLifecycleSubject().onNext(event);
        }
    }
}
