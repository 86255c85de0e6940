/*
 * Holds one cluster's fixed centre, in map and screen coordinates, together with the items added
 * to it and the marker currently drawn for it. ClusterOverlay fills it during one grouping pass
 * and drops it when the grouping is redone.
 */
package com.dorvoro.gps.ui.monitor.cluster;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of nearby items drawn as one marker. The marker's object is the cluster itself, so the
 * info window adapter can read the items back.
 */
public class Cluster {
    private final LatLng mCenterLatLng;
    /**
     * Stays null when there was no projection, which makes findCluster fall back to exact
     * coordinate matching.
     */
    private final Point mCenterPoint;
    private final List<ClusterItem> mClusterItems = new ArrayList<>();
    /**
     * Null until a marker is added, and set back to null when the overlay removes it.
     */
    private Marker mMarker;

    /**
     * centerPoint is the screen position of centerLatLng when the cluster was made, or null when
     * the map had no projection yet.
     */
    Cluster(LatLng centerLatLng, Point centerPoint) {
        mCenterLatLng = centerLatLng;
        mCenterPoint = centerPoint;
    }

    void addClusterItem(ClusterItem clusterItem) {
        mClusterItems.add(clusterItem);
    }

    int getClusterCount() {
        return mClusterItems.size();
    }

    LatLng getCenterLatLng() {
        return mCenterLatLng;
    }

    Point getCenterPoint() {
        return mCenterPoint;
    }

    void setMarker(Marker marker) {
        mMarker = marker;
    }

    Marker getMarker() {
        return mMarker;
    }

    public List<ClusterItem> getClusterItems() {
        // Returns the live list, not a copy, so a caller's changes show up in the cluster.
        return mClusterItems;
    }
}
