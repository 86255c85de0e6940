// Stand-in for AMap's CameraUpdate (com.amap.api:3dmap), which no registry here serves: a plain
// stand-in (the real map service is not available here); one camera move, applied by AMap.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final int TARGET = 0;
    static final int TARGET_ZOOM = 1;
    static final int BOUNDS = 2;
    static final int SCROLL = 3;

    final int kind;
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;
    final float dx;
    final float dy;

    CameraUpdate(int kind, LatLng target, float zoom, LatLngBounds bounds, int padding, float dx, float dy) {
        this.kind = kind;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
        this.dx = dx;
        this.dy = dy;
    }
}
