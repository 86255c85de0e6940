/*
 * Hooks a map host supplies: its map view, map type, info window adapter, feature switches and map
 * clearing.
 */
package com.dorvoro.gps.base;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;

public interface IMap {
    AMap.InfoWindowAdapter getInfoWindowAdapter();

    boolean enableLocation();

    boolean enableZoomControls();

    boolean enabledRotateGestures();

    int getMapType();

    TextureMapView getMapView();

    void mapClear();

}
