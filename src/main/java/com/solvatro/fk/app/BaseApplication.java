/*
 * Keeps a static reference to the running application. In onCreate it registers activity lifecycle
 * callbacks in a fixed order: the general ActivityLifecycleCallbackImpl, then the Rx event
 * forwarder, then an optional subclass-supplied callback. The subclass's init runs after all of
 * them. onTerminate unregisters the first two.
 */
package com.solvatro.fk.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

public abstract class BaseApplication extends MultiDexApplication {
    private static BaseApplication mApplication;

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;
    private Application.ActivityLifecycleCallbacks mRxLifecycleCallbacks;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is assigned before any registration or init, so getInstance already returns this
        // object inside init and inside any activity callback. Before onCreate runs, getInstance
        // returns null.
        mApplication = this;
        //注册当前应用的所有 Activity 生命周期回调
        mActivityLifecycleCallbacks = new ActivityLifecycleCallbackImpl();
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        mRxLifecycleCallbacks = new ActivityRxLifecycleCallbackImpl();
        registerActivityLifecycleCallbacks(mRxLifecycleCallbacks);
        Application.ActivityLifecycleCallbacks customCallbacks = getActiivtyLifecyCallback();
        // The default getActiivtyLifecyCallback returns null, which skips this registration. A
        // custom callback is not unregistered in onTerminate.
        if (customCallbacks != null) {
            registerActivityLifecycleCallbacks(customCallbacks);
        }
        init();
    }

    public static BaseApplication getInstance() {
        return mApplication;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        unregisterActivityLifecycleCallbacks(mRxLifecycleCallbacks);
    }

    protected abstract void init();

    /**
     * 获取自定义Activity声明周期
     * @return 自定义Activity声明周期
     */
    public Application.ActivityLifecycleCallbacks getActiivtyLifecyCallback() {
        return null;
    }

}
