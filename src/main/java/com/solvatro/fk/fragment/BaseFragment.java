/*
 * Base MVP fragment. onCreateView takes the view from the subclass. onViewCreated binds
 * ButterKnife views, creates the presenter, optionally registers with EventBus and then calls
 * initView. onActivityCreated calls initData afterward, and onDestroy undoes these steps. The
 * fragment also owns a BehaviorSubject that FragmentRxLifecycleCallbackImpl fills with fragment
 * events for RxLifecycle bindings.
 */
package com.solvatro.fk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvatro.fk.lifecycle.FragmentLifecycleable;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.mvp.view.IView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IView , IFragment ,FragmentLifecycleable{
    private Unbinder mBind;
    protected P mPresenter ;
    /**
     * BehaviorSubject hands the most recent event to each new subscriber, so a stream bound
     * mid-lifecycle still knows the current state.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();

    abstract protected View setLayoutResID(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    abstract protected void initView(View view,@Nullable Bundle savedInstanceState);

    abstract protected void initData(@Nullable Bundle savedInstanceState);

    /**
     * 创建Presenter
     * @return 对应Presenter
     */
    abstract protected P createPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setLayoutResID(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBind = ButterKnife.bind(this, view);
        // The presenter is created after binding, so createPresenter can already use bound views.
        // Because this runs on every view creation, a fragment that returns from the back stack
        // gets a new presenter.
        mPresenter = createPresenter();
        // A view created again (back from the back stack) finds the fragment still registered.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // initView is called only after the views are bound and the presenter exists.
        initView(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onViewCreated, so initData can rely on the views and presenter
        // that initView prepared.
        initData(savedInstanceState);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy, not when the view is destroyed, so a fragment kept
        // on the back stack stays subscribed while it has no view.
        if (useEventBus()){
            EventBus.getDefault().unregister(this);
        }
        // The presenter is released before the views are unbound and is then cleared.
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        if (null != mBind) {
            mBind.unbind();
            mBind = null;
        }
        mPresenter = null;
    }

    @Override
    public Subject<FragmentEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }
}
