package com.dorvoro.gps.ui.monitor.cluster;

import com.amap.api.maps.model.LatLng;
import com.dorvoro.gps.entity.ParkEntity;

/**
 * One point that ClusterOverlay groups with its neighbours.
 */
public interface ClusterItem {
    /**
     * Where the point lies on the map.
     */
    LatLng getPosition();

    /**
     * The stop this point stands for, shown in the info window.
     */
    ParkEntity getParkEntity();
}
