// Stand-in for AMap's Circle (com.amap.api:3dmap), which no registry here serves: a plain stand-in
// (the real map service is not available here); a drawn circle with a radius in metres.
package com.amap.api.maps.model;

public final class Circle {
    private final CircleOptions options;
    private final OverlayHost host;
    private LatLng center;
    private double radius;

    /** Made by the map (AMap.addCircle). */
    public Circle(CircleOptions options, OverlayHost host) {
        this.options = options;
        this.host = host;
        // The radius starts at 0 and changes only through setRadius, since this stub's
        // CircleOptions carries no radius, unlike AMap's, which does.
        this.center = options.getCenter();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        host.onOverlayChanged();
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        host.onOverlayChanged();
    }

    public int getFillColor() {
        return options.getFillColor();
    }

    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    public float getStrokeWidth() {
        return options.getStrokeWidth();
    }
}
