// Stand-in for AMap's MovingPointOverlay (com.amap.api:3dmap), which no registry here serves: a
// plain stand-in (the real map service is not available here). Moves a marker point by point
// along the given path, spreading the points evenly over the total duration, with a main-thread
// Handler; after each point the listener gets the distance (metres) still to go, 0 at the end.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {

    public interface MoveListener {
        void move(double distance);
    }

    private final Marker marker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private MoveListener moveListener;
    private int totalDurationSeconds = 1;
    private int index;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (index + 1 >= points.size()) {
                return;
            }
            index++;
            marker.setPosition(points.get(index));
            if (index + 1 < points.size()) {
                handler.postDelayed(this, stepMillis());
            }
            if (moveListener != null) {
                moveListener.move(remainingDistance());
            }
        }
    };

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public void setMoveListener(MoveListener listener) {
        this.moveListener = listener;
    }

    /** The path; the marker goes to its first point. */
    public void setPoints(List<LatLng> points) {
        stopMove();
        this.points.clear();
        if (points != null) {
            this.points.addAll(points);
        }
        index = 0;
        if (!this.points.isEmpty()) {
            marker.setPosition(this.points.get(0));
        }
    }

    /** Seconds for the whole path. */
    public void setTotalDuration(int seconds) {
        this.totalDurationSeconds = Math.max(1, seconds);
    }

    public void startSmoothMove() {
        handler.removeCallbacks(step);
        if (index + 1 < points.size()) {
            handler.postDelayed(step, stepMillis());
        }
    }

    public void stopMove() {
        handler.removeCallbacks(step);
    }

    public LatLng getPosition() {
        return marker.getPosition();
    }

    public void setPosition(LatLng position) {
        marker.setPosition(position);
    }

    /** Stops moving and removes the marker from the map. */
    public void destroy() {
        stopMove();
        moveListener = null;
        marker.remove();
    }

    private long stepMillis() {
        return Math.max(1L, totalDurationSeconds * 1000L / Math.max(1, points.size() - 1));
    }

    private double remainingDistance() {
        double sum = 0;
        for (int i = index; i + 1 < points.size(); i++) {
            sum += metres(points.get(i), points.get(i + 1));
        }
        return sum;
    }

    private static double metres(LatLng a, LatLng b) {
        double r = 6371000.0;
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
