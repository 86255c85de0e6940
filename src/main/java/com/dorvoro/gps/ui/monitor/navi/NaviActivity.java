/*
 * Builds a static map screen with no presenter. After the map view is created, it places a marker
 * for the position passed in and one for the vehicle, then links the two. Each camera move
 * replaces the last, so the final view depends on which positions exist. The map view's lifecycle
 * calls are forwarded from the activity's own callbacks, and the screen is never refreshed after
 * setup.
 */
package com.dorvoro.gps.ui.monitor.navi;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.util.DeviceUtil;

import java.util.Arrays;

/**
 * 导航: shows the user's own position, passed as the Parcelable extra "navi" (a LatLng), and the
 * current vehicle (DeviceUtil's current device), each with a marker and a line from one to the
 * other; the camera takes in both. Route planning needs AMap's navigation service.
 */
public class NaviActivity extends BaseActivity {

    private TextureMapView mMapView;

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_navi;
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is needed, since nothing on this screen loads data over the network.
        return null;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("导航");
        titleBar.setLeftClickListener(v -> finish());

        mMapView = findViewById(R.id.navi_map_view);
        // The map view needs onCreate before getMap() is used.
        mMapView.onCreate(savedInstanceState);
        AMap map = mMapView.getMap();
        map.setMapType(AMap.MAP_TYPE_NORMAL);

        // Null when the extra is missing; the vehicle is then still shown, but without the line.
        LatLng ownPosition = getIntent().getParcelableExtra("navi");
        DeviceEntity device = DeviceUtil.getCurrentDevice();
        // A missing device or position leaves the vehicle marker and the line out.
        LatLng vehicle = device == null ? null : DeviceUtil.getLatLng(device);
        if (ownPosition != null) {
            map.addMarker(new MarkerOptions().position(ownPosition)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_gps_point)));
            // Zoom 16 around the own position. This is replaced below when the vehicle is known
            // too.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(ownPosition, 16));
        }
        if (vehicle != null) {
            // The centred anchor makes the rotated icon turn about the vehicle's point.
            Marker marker = map.addMarker(new MarkerOptions().position(vehicle).anchor(0.5f, 0.5f));
            // The icon set and the heading both come from the device entity through DeviceUtil.
            marker.setIcons(DeviceUtil.getMarkerIcon(this, device));
            marker.setRotateAngle(DeviceUtil.getDirect(device));
            if (ownPosition != null) {
                // A straight 15 px line between the two points, not a route.
                map.addPolyline(new PolylineOptions().width(15).addAll(Arrays.asList(ownPosition, vehicle))
                        .color(Color.argb(255, 215, 21, 14)));
                // Replaces the zoom-16 view so that both markers fit, with 100 px of padding.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                        .include(ownPosition).include(vehicle).build(), 100));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view gets each lifecycle event after the activity's own, so its rendering pauses
        // and resumes with the screen.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view keep its state in the same bundle that its onCreate receives.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view; it must not be used after this.
        mMapView.onDestroy();
    }
}
