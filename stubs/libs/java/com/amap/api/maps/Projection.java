// Stand-in for AMap's Projection (com.amap.api:3dmap), which no registry here serves: a plain
// stand-in (the real map service is not available here). A simple equirectangular projection
// around the camera target: at zoom z the world is 256 dp * 2^z wide, and a degree of latitude
// takes as many pixels as a degree of longitude.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {
    private final LatLng target;
    private final double degreesPerPixel;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.target = camera.target;
        this.degreesPerPixel = degreesPerPixel(camera.zoom, density);
        this.width = width;
        this.height = height;
    }

    static double degreesPerPixel(float zoom, float density) {
        return 360.0 / (256.0 * density * Math.pow(2, zoom));
    }

    /**
     * Both axes scale linearly with degrees in this stub, while AMap uses the Web Mercator
     * projection, where a degree of latitude spans more pixels the farther it lies from the
     * equator; tilt and bearing are also ignored here.
     */
    public Point toScreenLocation(LatLng latLng) {
        double x = width / 2.0 + (latLng.longitude - target.longitude) / degreesPerPixel;
        double y = height / 2.0 - (latLng.latitude - target.latitude) / degreesPerPixel;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double lng = target.longitude + (point.x - width / 2.0) * degreesPerPixel;
        double lat = target.latitude - (point.y - height / 2.0) * degreesPerPixel;
        return new LatLng(lat, lng);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
