/*
 * Declares the EventBus opt-in that BaseFragment checks when its view is created and again in
 * onDestroy.
 */
package com.solvatro.fk.fragment;

public interface IFragment {
    /**
     * 是否使用EventBus
     * @return
     */
    boolean useEventBus();
}
