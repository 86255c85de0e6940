/*
 * Binds VehicleMarkerActivity's map_vehicle field to the TextureMapView with that id and clears it
 * on unbind. The one-argument form searches under the window's decor view. The lookup fails if the
 * view is missing or is not a TextureMapView.
 */
package com.dorvoro.gps.ui.monitor.panorma;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.dorvoro.gps.R;

public class VehicleMarkerActivity_ViewBinding implements Unbinder {
    private VehicleMarkerActivity target;

    @UiThread
    public VehicleMarkerActivity_ViewBinding(VehicleMarkerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleMarkerActivity_ViewBinding(VehicleMarkerActivity target, View source) {
        this.target = target;

        target.map_vehicle = Utils.findRequiredViewAsType(source, R.id.map_vehicle, "field 'map_vehicle'", TextureMapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleMarkerActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.map_vehicle = null;
    }
}
