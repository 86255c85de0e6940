/*
 * Turns FragmentManager callbacks into RxLifecycle FragmentEvents and pushes each one into the
 * fragment's subject when the fragment implements FragmentLifecycleable.
 * ActivityRxLifecycleCallbackImpl registers one instance for each FragmentActivity, with nested
 * fragments included. Saving instance state emits nothing, and every other callback maps
 * one-to-one to an event.
 */
package com.solvatro.fk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvatro.fk.lifecycle.FragmentLifecycleable;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * 管理 Fragment 的生命周期回调
 */
public class FragmentRxLifecycleCallbackImpl extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        doNextFragmentEvent(f, FragmentEvent.ATTACH);
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        doNextFragmentEvent(f, FragmentEvent.CREATE);
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        doNextFragmentEvent(f, FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
        doNextFragmentEvent(f, FragmentEvent.START);
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        doNextFragmentEvent(f, FragmentEvent.RESUME);
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        doNextFragmentEvent(f, FragmentEvent.PAUSE);
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
        doNextFragmentEvent(f, FragmentEvent.STOP);
    }

    @Override
    public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {

    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        // A fragment on the back stack can lose its view while it stays alive. Streams bound to
        // DESTROY_VIEW end here, while the subject itself stays in use.
        doNextFragmentEvent(f, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        doNextFragmentEvent(f, FragmentEvent.DESTROY);
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        doNextFragmentEvent(f, FragmentEvent.DETACH);
    }

    /**
     * 发送 Fragment 的生命周期事件
     */
    private void doNextFragmentEvent(Fragment f, FragmentEvent event){
        // Fragments that do not implement FragmentLifecycleable are skipped without error.
        if (f instanceof FragmentLifecycleable){
            ((FragmentLifecycleable) f).provideLifecycleSubject().onNext(event);
        }
    }
}
