/*
 * Shows a map with four fixed car markers and moves the camera to a fixed point at zoom level 15.
 * The marker positions come from two parallel arrays read at the same index. Each time a camera
 * move finishes, the four corners of the visible region are written to the error log.
 */
package com.dorvoro.gps.ui.monitor.panorma;

import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.dorvoro.gps.R;

public class VehicleMarkerActivity extends BaseActivity implements AMap.OnCameraChangeListener,AMap.OnMapLoadedListener {

    @BindView(R.id.map_vehicle)
    TextureMapView map_vehicle;

    private AMap mAMap;
    /**
     * The point the camera is centred on at the end of initViewAndData.
     */
    LatLng latLng =new LatLng(22.55302711045867,113.94690396443117);

    /**
     * Supplies the latitude argument for each marker; entry i pairs with jingdu[i], so the two
     * arrays must be the same length.
     */
    double[] weidu =new double[]{22.561348496431435,22.55682181884957,22.549506988395127,22.55913161954418};
    double[] jingdu=new double[]{113.9470055577512,113.94064469918119,113.95132659640028,113.95286618434848};



    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_vehicle_marker;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // The saved state is passed to the map view before the map object is taken from it.
        map_vehicle.onCreate(savedInstanceState);
        // The null check keeps a map object that already exists instead of fetching and
        // configuring it again.
        if (mAMap==null){
            mAMap=map_vehicle.getMap();
            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
        mAMap.setOnCameraChangeListener(this);
        mAMap.setOnMapLoadedListener(this);

        // The loop length comes from jingdu, and weidu is read at the same index, so a shorter
        // weidu throws ArrayIndexOutOfBoundsException.
        for (int i=0;i<jingdu.length;i++){
            LatLng point = new LatLng(weidu[i],jingdu[i]);
            mAMap.addMarker(new MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_run)));
        }

        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,15));


    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {


    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The region is read after the move ends, so the logged corners match the final camera
        // position; the tags label top-left, top-right, bottom-left and bottom-right.
        VisibleRegion visibleRegion = mAMap.getProjection().getVisibleRegion();
        Log.e("左上角",visibleRegion.farLeft+"");
        Log.e("右上角",visibleRegion.farRight+"");
        Log.e("左下角",visibleRegion.nearLeft+"");
        Log.e("右下角",visibleRegion.nearRight+"");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the base class has finished its own teardown.
        map_vehicle.onDestroy();
    }
}
