/*
 * Implements the Baidu panorama view listener so the track screen can attach one. The begin, end
 * and description callbacks log at info level under the "bMap" tag, and errors log at error level
 * with their message.
 */
package com.dorvoro.gps.ui.monitor.track;

import android.util.Log;

import com.baidu.lbsapi.panoramaview.PanoramaViewListener;

/**
 * Panorama callbacks for the track screen, which needs no reaction to them: each is only logged.
 */
public class PanoramaListener implements PanoramaViewListener {
    private static final String TAG = "bMap";

    @Override
    public void onDescriptionLoadEnd(String json) {
        Log.i(TAG, "onDescriptionLoadEnd...");
    }

    @Override
    public void onLoadPanoramaBegin() {
        Log.i(TAG, "onLoadPanoramaBegin...");
    }

    @Override
    public void onLoadPanoramaEnd(String json) {
        Log.i(TAG, "onLoadPanoramaEnd...");
    }

    @Override
    public void onLoadPanoramaError(String error) {
        Log.e(TAG, "onLoadPanoramaError: " + error);
    }

    /**
     * The message, custom marker click and move callbacks do nothing; they exist only because the
     * interface declares them.
     */
    @Override
    public void onMessage(String msgName, int msgType) {
    }

    @Override
    public void onCustomMarkerClick(String key) {
    }

    @Override
    public void onMoveStart() {
    }

    @Override
    public void onMoveEnd() {
    }
}
