/*
 * Gives map screens a shared base. The subclass supplies a TextureMapView, and this class forwards
 * the activity's create, resume, pause, save and destroy events to it. initViewAndData fetches the
 * map and registers for its load event. onMapLoaded then applies UI settings, starts location
 * tracking when enabled, installs any info window adapter, moves the camera, and attaches marker
 * and camera listeners. The location client writes each successful fix into mCurrentLatLng; it is
 * stopped on pause, restarted on resume and destroyed with the activity.
 */
package com.dorvoro.gps.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.orhanobut.logger.Logger;

/**
 * Abstract because getMapView from IMap and onMarkerClick from the marker listener have no body
 * here; the other hooks have defaults a subclass may override.
 */
public abstract class BaseZMapActivity<P extends IPresenter> extends BaseActivity<P>
        implements IMap
        , AMap.OnMapLoadedListener
        , AMap.OnMarkerClickListener
        , AMap.OnCameraChangeListener {
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationClientOption = null;
    protected TextureMapView mMapView;
    protected AMap mAMap;
    /**
     * Null until the first successful fix. Each later success replaces it, and failures leave it
     * unchanged.
     */
    protected LatLng mCurrentLatLng;


    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // getMapView must return a non-null view here, and onCreate must reach it with the saved
        // state before getMap is called.
        mMapView = getMapView();
        mMapView.onCreate(savedInstanceState);
        // The map is fetched only when none is held yet, so a repeat call keeps the existing map
        // and its type.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setMapType(getMapType());
        }
        // The rest of the setup waits for the load event, which calls onMapLoaded.
        mAMap.setOnMapLoadedListener(this);
    }

    @Override
    public void onMapLoaded() {
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(enableZoomControls());
        uiSettings.setRotateGesturesEnabled(enabledRotateGestures());
        uiSettings.setLogoBottomMargin(-50);
        uiSettings.setZoomPosition(12);
        // Until the map loads, mLocationClient stays null, so onResume skips starting it. With
        // enableLocation false no client is made at all.
        if (enableLocation()) {
            initLocation();
        }
        // getInfoWindowAdapter is called twice, so an override should return the same adapter both
        // times.
        if (getInfoWindowAdapter() != null) {
            mAMap.setInfoWindowAdapter(getInfoWindowAdapter());
        }

        // The default getCameraOption returns null, so no move happens. An override returning
        // latitude 30.0, longitude 120.0 centres the map there at zoom level 12.
        if (getCameraOption() != null) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(getCameraOption(), 12));
        }
        // Registered only after load, so marker taps and camera moves before then do not reach
        // this class.
        mAMap.setOnMarkerClickListener(this);
        mAMap.setOnCameraChangeListener(this);
    }

    public LatLng getCameraOption() {
        return null;
    }

    @Override
    public boolean enableZoomControls() {
        return false;
    }

    @Override
    public boolean enabledRotateGestures() {
        return false;
    }

    /**
     * Creates the client with this activity as context, applies the default options and starts
     * continuous updates at once.
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        mLocationClientOption = getDefaultLocationOption();
        //设置定位参数
        mLocationClient.setLocationOption(mLocationClientOption);
        // 设置定位监听
        mLocationClient.setLocationListener(location -> {
            // An error code of 0 marks a successful fix. A non-zero code is logged with its
            // message, and a null result is logged alone.
            if (location != null && location.getErrorCode() == 0) {
                StringBuilder stringBuffer = new StringBuilder();
                //定位成功回调信息，设置相关消息
                stringBuffer.append("经度:").append(location.getLongitude()).append("\n");
                stringBuffer.append("纬度:").append(location.getLatitude()).append("\n");
                stringBuffer.append("地 址: ").append(location.getAddress()).append("\n");
                Logger.i("定位信息",stringBuffer.toString());
                // LatLng takes latitude first, the reverse of the order in the log text above.
                mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            } else if (location != null) {
                Logger.e("定位失败", location.getErrorCode() + "\n" + location.getErrorInfo());
            } else {
                Logger.e("定位失败");
            }
        });
        //启动定位
        mLocationClient.startLocation();
    }


    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultLocationOption() {
        // Sets high-accuracy mode without GPS priority and a 30000 ms network timeout. A fix
        // repeats every 20000 ms, with address lookup, Wi-Fi scanning and the cache on and sensors
        // off.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(20000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // setLocationProtocol is static, so choosing HTTPS applies to every location client in the
        // process, not only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        return mOption;
    }

    /**
     * 销毁定位
     */
    private void destroyLocationClient() {
        // Does nothing when location was disabled or the map never loaded. Clearing the fields
        // lets onResume and onPause see that no client exists.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationClientOption = null;
        }
    }

    /**
     * 方法必须重写 必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Restarts the client stopped in onPause.
        if (enableLocation() && mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 方法必须重写 必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        if (mLocationClient != null) {
            // stopLocation only halts updates; the client is kept so onResume can start it again.
            mLocationClient.stopLocation();
        }
    }

    /**
     * 方法必须重写 必须重写
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写 必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is destroyed after the base activity's own teardown and before the
        // map view.
        destroyLocationClient();
        mMapView.onDestroy();
    }

    @Override
    public boolean enableLocation() {
        return true;
    }

    @Override
    public AMap.InfoWindowAdapter getInfoWindowAdapter() {
        return null;
    }

    @Override
    public int getMapType() {
        return AMap.MAP_TYPE_NORMAL;
    }

    @Override
    public void mapClear() {
        // Removes everything drawn on the map. mAMap is set in initViewAndData, so a call before
        // then throws a NullPointerException.
        mAMap.clear();
    }

    protected boolean checkMapNotNull() {
        // Lets subclasses guard map work that may run before initViewAndData.
        return mAMap != null;
    }

    /**
     * Empty bodies satisfy the camera listener; subclasses override them to react while the camera
     * moves and when it stops.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }
}
