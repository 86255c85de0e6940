// Stand-in for AMap's Polyline (com.amap.api:3dmap), which no registry here serves: a plain
// stand-in (the real map service is not available here); a drawn line kept by the map.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;

    /** Made by the map (AMap.addPolyline). */
    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }
}
