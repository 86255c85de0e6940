/*
 * Base Observer for API streams: subclasses supply onNext, while onError logs the failure and
 * shows a toast through the application context. onSubscribe keeps no Disposable, so cancelling a
 * request is left to the lifecycle binding that RxUtils adds.
 */
package com.solvatro.fk.http.observer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solvatro.fk.app.BaseApplication;
import com.solvatro.fk.http.exception.DataErrorException;
import com.solvatro.fk.util.toast.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for API calls: subclasses handle onNext; a failure is logged and shown as a short
 * toast unless onError is overridden.
 */
public abstract class CommonObserver<T> implements Observer<T> {
    private static final String TAG = "CommonObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(T t);

    /**
     * A DataErrorException shows its own message; any other failure a generic network error.
     */
    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed", e);
        String message;
        // Only a DataErrorException with non-empty text shows its own message; one with empty text
        // gets the fixed fallback text like any other failure.
        if (e instanceof DataErrorException && !TextUtils.isEmpty(e.getMessage())) {
            message = e.getMessage();
        } else {
            message = "网络异常，请稍后重试";
        }
        // The application context lets the toast show without an Activity; when it is null, only
        // the log entry remains.
        Context context = BaseApplication.getInstance();
        if (context != null) {
            Toasty.normal(context, message).show();
        }
    }

    @Override
    public void onComplete() {
    }
}
