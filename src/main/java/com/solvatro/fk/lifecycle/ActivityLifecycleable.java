/*
 * Contract through which an Activity hands its lifecycle events to RxUtils, which ends requests at
 * DESTROY.
 */
package com.solvatro.fk.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.Subject;

/**
 * An Activity that exposes its lifecycle as a stream; ActivityRxLifecycleCallbackImpl feeds it and
 * RxUtils binds requests to it.
 */
public interface ActivityLifecycleable {

    Subject<ActivityEvent> provideLifecycleSubject();
}
