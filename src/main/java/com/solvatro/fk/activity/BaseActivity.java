/*
 * Provides a generic base screen whose onCreate optionally inflates a subclass-chosen layout and
 * binds its views with ButterKnife, then asks the subclass for its presenter, lets it set up views
 * and data, and finally registers with EventBus when enabled. onDestroy undoes this in turn: it
 * unregisters, destroys and drops the presenter, then unbinds the views. Subclasses must supply
 * the three abstract hooks, and a lifecycle subject is exposed through provideLifecycleSubject.
 */
package com.solvatro.fk.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvatro.fk.lifecycle.ActivityLifecycleable;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.mvp.view.IView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IView, IActivity, ActivityLifecycleable {
    protected Context mContext;
    protected P mPresenter;

    private Unbinder mBind;
    /**
     * A BehaviorSubject replays the latest ActivityEvent to each new subscriber.
     */
    private final BehaviorSubject<ActivityEvent> mActivityLifecycleSubject = BehaviorSubject.create();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        try {
            int layoutResID = setLayoutResID(savedInstanceState);
            // Zero means the subclass supplies no layout, so nothing is inflated or bound and
            // mBind stays null.
            if (layoutResID != 0) {
                setContentView(View.inflate(this, layoutResID, null));
                mBind = ButterKnife.bind(this);
            }
        } catch (Exception e) {
            // Inflation failures are rethrown so a broken layout crashes visibly; any other
            // exception is only printed and creation carries on.
            if (e instanceof InflateException) throw e;
            e.printStackTrace();
        }
        // The presenter is created after binding, so initViewAndData can use both views and
        // presenter.
        mPresenter = createPresenter();
        initViewAndData(savedInstanceState);

        if (useEventBus()) EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must mirror the register call in onCreate; both depend on the same useEventBus
        // answer.
        if (useEventBus()) EventBus.getDefault().unregister(this);

        // The null check covers createPresenter returning null, and clearing the field keeps the
        // destroyed presenter from being reused.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            this.mPresenter = null;
        }

        if (mBind != null){
            mBind.unbind();
            this.mBind = null;
        }
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public Subject<ActivityEvent> provideLifecycleSubject() {
        return mActivityLifecycleSubject;
    }
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    protected abstract P createPresenter();

    protected abstract int setLayoutResID(Bundle savedInstanceState);

    protected abstract void initViewAndData(Bundle savedInstanceState);

}
