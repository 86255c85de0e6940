// Stand-in for AMap's UiSettings (com.amap.api:3dmap), which no registry here serves: a plain
// stand-in (the real map service is not available here). Rotation is never drawn here and the
// map shows no zoom buttons or logo, so the settings are only kept.
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private int logoBottomMargin;
    private int zoomPosition;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
    }

    public void setLogoBottomMargin(int margin) {
        this.logoBottomMargin = margin;
    }

    public void setZoomPosition(int position) {
        this.zoomPosition = position;
    }
}
