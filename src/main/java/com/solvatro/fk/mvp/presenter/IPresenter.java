/*
 * Lifecycle hook a screen calls on its presenter, whatever the presenter's model and view types
 * are.
 */
package com.solvatro.fk.mvp.presenter;

public interface IPresenter {

    /**
     * Called by BaseActivity/BaseFragment when the screen is destroyed.
     */
    void onDestroy();
}
