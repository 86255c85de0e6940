/*
 * Calls lazyLoadData when three conditions hold together: initData has run, the fragment is
 * resumed, and it is not hidden. Each of those events checks again, so whichever comes last starts
 * the load. Destroying the view clears both flags.
 */
package com.solvatro.fk.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solvatro.fk.mvp.presenter.IPresenter;

/**
 * Loads its data the first time it is actually visible: resumed and not hidden. Tab hosts that
 * add every fragment and show/hide them (FlycoTabLayout's FragmentChangeManager) therefore load a
 * tab only when it is first selected. The load runs again only after the view is recreated.
 */
public abstract class BaseLazyLoadFragment<P extends IPresenter> extends BaseFragment<P> {
    private boolean mViewReady;
    private boolean mLoaded;

    /**
     * Runs once per view, on first visibility.
     */
    protected abstract void lazyLoadData();

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mViewReady = true;
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tryLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewReady = false;
        mLoaded = false;
    }

    private void tryLazyLoad() {
        // mLoaded is set before the call, so a nested call during lazyLoadData cannot start a
        // second load.
        if (mViewReady && !mLoaded && isResumed() && !isHidden()) {
            mLoaded = true;
            lazyLoadData();
        }
    }
}
