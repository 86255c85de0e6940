// Stand-in for AMap's Marker (com.amap.api:3dmap), which no registry here serves: a plain stand-in
// (the real map service is not available here). Keeps its options, object, position, icons and
// rotation; the map view draws it and shows its info window.
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class Marker {
    private final MarkerOptions options;
    private final OverlayHost host;
    private final ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private Object object;
    private float rotateAngle;
    private boolean clickable = true;
    private boolean infoWindowEnable = true;
    private boolean removed;

    /** Made by the map (AMap.addMarker). */
    public Marker(MarkerOptions options, OverlayHost host) {
        this.options = options;
        this.host = host;
        if (options.getIcon() != null) {
            icons.add(options.getIcon());
        }
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        icons.clear();
        if (icon != null) {
            icons.add(icon);
        }
        options.icon(icon);
        changed();
    }

    /** Several icons make an animated marker in AMap; this stand-in draws the first. */
    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons.clear();
        if (icons != null) {
            this.icons.addAll(icons);
        }
        options.icon(this.icons.isEmpty() ? null : this.icons.get(0));
        changed();
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return new ArrayList<>(icons);
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        changed();
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    /** Disabling also hides a shown info window. */
    public void setInfoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
        if (!enable && host != null) {
            host.hideInfoWindow(this);
        }
    }

    public void showInfoWindow() {
        if (infoWindowEnable && !removed && host != null) {
            host.showInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return host != null && host.isInfoWindowShown(this);
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (host != null) {
                host.onOverlayRemoved(this);
            }
        }
    }

    private void changed() {
        if (!removed && host != null) {
            host.onOverlayChanged();
        }
    }
}
