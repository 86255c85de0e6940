/*
 * Pairs a map coordinate with a ParkEntity, so clustering code can group points through
 * getPosition and read back the attached entity through getParkEntity.
 */
package com.dorvoro.gps.entity;

import com.amap.api.maps.model.LatLng;
import com.dorvoro.gps.ui.monitor.cluster.ClusterItem;

public class RegionItem implements ClusterItem {
    private LatLng latLng;

    private ParkEntity parkEntity;

    public RegionItem(LatLng latLng, ParkEntity parkEntity) {
        super();
        this.latLng = latLng;
        this.parkEntity = parkEntity;
    }


    @Override
    public LatLng getPosition() {
        return latLng;
    }

    @Override
    public ParkEntity getParkEntity() {
        return parkEntity;
    }
}
