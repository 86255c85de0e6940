/*
 * ObservableTransformers that presenters compose onto API streams: the work runs on the io
 * scheduler, results arrive on the main thread, and the stream is cut off by the view's lifecycle
 * subject when the view provides one. applySchedulers also brackets the request with showLoading
 * and hideLoading; applyDefaultSchedulers leaves the loading display to the caller.
 */
package com.solvatro.fk.util;

import com.solvatro.fk.lifecycle.ActivityLifecycleable;
import com.solvatro.fk.lifecycle.FragmentLifecycleable;
import com.solvatro.fk.mvp.view.IView;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers for API calls made by presenters.
 */
public class RxUtils {

    private RxUtils() {
    }

    /**
     * Runs the request on the io scheduler, delivers on the main thread, shows the view's loading
     * state from subscription until it ends (also when disposed), and ends the stream when the
     * view is destroyed.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final IView view) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the subscription, and with it the request, onto io; observeOn
                // makes onNext, onError and onComplete run on the main thread so observers can
                // touch the view.
                Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        // onSubscribe arrives on the subscribing thread (the presenter's, i.e. main).
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                if (view != null) {
                                    view.showLoading();
                                }
                            }
                        })
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                // doFinally runs once after completion, error or dispose, so
                                // hideLoading pairs with the showLoading above even when the
                                // lifecycle binding cuts the stream.
                                if (view != null) {
                                    view.hideLoading();
                                }
                            }
                        });
                // Binding comes last, so a lifecycle event disposes everything above it, which
                // also fires doFinally.
                return bindToLifecycle(observable, view);
            }
        };
    }

    /**
     * Like {@link #applySchedulers(IView)} but without the loading state.
     */
    public static <T> ObservableTransformer<T, T> applyDefaultSchedulers(final IView view) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                return bindToLifecycle(observable, view);
            }
        };
    }

    /**
     * Completes the stream at the activity's DESTROY or the fragment's DESTROY_VIEW. Views without
     * a lifecycle subject are left unbound.
     */
    private static <T> Observable<T> bindToLifecycle(Observable<T> observable, IView view) {
        // The Activity check comes first, so a view implementing both interfaces is bound to the
        // activity.
        if (view instanceof ActivityLifecycleable) {
            // bindUntilEvent ends the stream with onComplete, not onError, at the first matching
            // event, so no onNext or error toast reaches a destroyed screen.
            return observable.compose(RxLifecycle.<T, ActivityEvent>bindUntilEvent(
                    ((ActivityLifecycleable) view).provideLifecycleSubject(), ActivityEvent.DESTROY));
        } else if (view instanceof FragmentLifecycleable) {
            // DESTROY_VIEW rather than DESTROY, because results are drawn into the fragment's
            // views, which are gone by then while the fragment itself may live on.
            return observable.compose(RxLifecycle.<T, FragmentEvent>bindUntilEvent(
                    ((FragmentLifecycleable) view).provideLifecycleSubject(), FragmentEvent.DESTROY_VIEW));
        }
        return observable;
    }
}
