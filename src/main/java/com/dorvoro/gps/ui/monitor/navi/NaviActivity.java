package com.dorvoro.gps.ui.monitor.navi;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.dorvoro.gps.R;

/**
 * 导航: shows the map centred on the position passed as the Parcelable extra "navi" (a LatLng),
 * with a marker on it. Without the extra the map keeps its default view.
 */
public class NaviActivity extends BaseActivity {

    private TextureMapView mMapView;

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_navi;
    }

    @Override
    protected IPresenter createPresenter() {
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

        LatLng target = getIntent().getParcelableExtra("navi");
        if (target != null) {
            map.addMarker(new MarkerOptions().position(target));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
