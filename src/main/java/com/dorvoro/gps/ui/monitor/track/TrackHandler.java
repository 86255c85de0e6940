/*
 * Delivers playback ticks on the thread whose Looper this handler is bound to. Each message with
 * what 0 calls trafficMove on the activity, which is held only through a weak reference.
 */
package com.dorvoro.gps.ui.monitor.track;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 计时器
 * 处理 回放动画
 */
public class TrackHandler extends Handler {
    private WeakReference<TrackActivity> weakReference;

    public TrackHandler(TrackActivity activity){
        weakReference = new WeakReference<>(activity);
    }

    public TrackActivity get() {
        return weakReference.get();
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Other message codes are ignored, and a tick is dropped if the activity has already been
        // collected.
        if (msg.what == 0) {
            TrackActivity activity = get();
            if (activity != null) {
                activity.trafficMove();
            }
        }
    }
}
