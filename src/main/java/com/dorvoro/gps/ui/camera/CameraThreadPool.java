/*
 * Static helpers shared by the camera classes. A single daemon executor runs submitted work one
 * task at a time. There is also one auto-focus Timer, which each start replaces rather than adds
 * to.
 */
package com.dorvoro.gps.ui.camera;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the camera screen's slow work (saving pictures), plus the timer that
 * keeps the preview refocusing.
 */
public class CameraThreadPool {

    /** A daemon thread, so a pending save never keeps the process alive. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "camera-thread");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Guarded by the class lock through the two synchronized methods, so at most one auto-focus
     * timer exists at a time.
     */
    private static Timer sAutoFocusTimer;

    private CameraThreadPool() {
    }

    /**
     * Runs runnable on the camera thread; tasks run one at a time in submission order.
     */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * Starts (or restarts) the auto-focus timer, running task every periodMs.
     */
    static synchronized void createAutoFocusTimerTask(final Runnable task, long periodMs) {
        // Cancelling first means that reopening the camera never leaves two timers focusing at
        // once.
        cancelAutoFocusTimer();
        // A daemon timer thread, like the executor's thread, does not keep the process alive.
        sAutoFocusTimer = new Timer("camera-auto-focus", true);
        sAutoFocusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, 0, periodMs);
    }

    /**
     * Stops the auto-focus timer; does nothing when none runs.
     */
    public static synchronized void cancelAutoFocusTimer() {
        if (sAutoFocusTimer != null) {
            sAutoFocusTimer.cancel();
            sAutoFocusTimer = null;
        }
    }
}
