/*
 * A process-wide singleton holding the list of live activities, filled and emptied by the
 * lifecycle callbacks and used to finish them all at once. Every access to the list is
 * synchronized on the list itself.
 */
package com.solvatro.fk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The live activities of the app, oldest first. ActivityLifecycleCallbackImpl keeps it up to date.
 */
public class AppManager {
    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully built
     * object.
     */
    private static volatile AppManager sInstance;
    private final LinkedList<Activity> mActivities = new LinkedList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (sInstance == null) {
            synchronized (AppManager.class) {
                if (sInstance == null) {
                    sInstance = new AppManager();
                }
            }
        }
        return sInstance;
    }

    void addActivity(Activity activity) {
        synchronized (mActivities) {
            if (!mActivities.contains(activity)) {
                mActivities.add(activity);
            }
        }
    }

    void removeActivity(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
    }

    /**
     * Finishes every live activity. Each one leaves the stack when it is destroyed.
     */
    public void killAll() {
        List<Activity> activities;
        synchronized (mActivities) {
            // Iterating a copy lets activities leave the list during the loop without a
            // ConcurrentModificationException.
            activities = new ArrayList<>(mActivities);
        }
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
