/*
 * Callback that ClusterOverlay invokes from its marker click handler, only for markers whose
 * object is a Cluster.
 */
package com.dorvoro.gps.ui.monitor.cluster;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * Called when a cluster marker is tapped, with the items that cluster holds.
 */
public interface ClusterClickListener {
    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
