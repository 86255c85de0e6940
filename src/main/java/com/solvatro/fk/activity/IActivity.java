/*
 * Declares whether an activity opts into EventBus registration.
 */
package com.solvatro.fk.activity;

public interface IActivity {

    /** 是否使用eventBus */
     boolean useEventBus();
}
