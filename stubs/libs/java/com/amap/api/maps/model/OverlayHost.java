// Part of the stand-in for AMap's map (com.amap.api:3dmap), which no registry here serves: a plain
// stand-in (the real map service is not available here). Not an AMap type: the link through which
// markers and circles made by this stand-in's AMap tell it to redraw, remove them or show an
// info window. App code never uses it.
package com.amap.api.maps.model;

public interface OverlayHost {
    void onOverlayChanged();

    void onOverlayRemoved(Object overlay);

    /** Returns whether an info window is now shown for the marker. */
    boolean showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);
}
