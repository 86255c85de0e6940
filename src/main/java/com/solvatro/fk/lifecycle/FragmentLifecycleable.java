/*
 * Contract through which a Fragment hands its lifecycle events to RxUtils, which ends requests at
 * DESTROY_VIEW.
 */
package com.solvatro.fk.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.Subject;

/**
 * A Fragment that exposes its lifecycle as a stream; FragmentRxLifecycleCallbackImpl feeds it and
 * RxUtils binds requests to it.
 */
public interface FragmentLifecycleable {

    Subject<FragmentEvent> provideLifecycleSubject();
}
