/*
 * Gives map fragments the same shared base as the map activity, but starts location tracking as
 * soon as the view is set up rather than after the map loads. initView forwards the saved state to
 * the subclass's TextureMapView, creates the location client when enabled, fetches the map and
 * registers for its load event. onMapLoaded then applies UI settings, installs any info window
 * adapter, moves the camera and attaches the marker listener. The default camera target is
 * mCurrentLatLng, so the camera is centred only if a fix arrived before the map loaded.
 */
package com.dorvoro.gps.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.solvatro.fk.fragment.BaseFragment;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.orhanobut.logger.Logger;

/**
 * 地图基类
 */

public abstract class BaseZMapFragment<P extends IPresenter> extends BaseFragment<P>
        implements IMap
        , AMap.OnMapLoadedListener
        , AMap.OnMarkerClickListener {
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationClientOption = null;
    protected TextureMapView mMapView;
    protected AMap mAMap;
    /**
     * Null until the first successful fix, and replaced by each later one. getCameraOption returns
     * it, so it also decides where the camera starts.
     */
    protected LatLng mCurrentLatLng;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // getMapView must return a non-null view by now, and the view receives the saved state
        // before anything else touches it.
        mMapView = getMapView();
        mMapView.onCreate(savedInstanceState);
        // Starting location before the map is fetched lets a fix arrive while the map loads. A fix
        // that lands first then centres the camera.
        if (enableLocation()) {
            initLocation();
        }
        // The map is fetched only when none is held yet, so a repeat call keeps the existing map
        // and its type.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setMapType(getMapType());
        }
        mAMap.setOnMapLoadedListener(this);
    }



    @Override
    public void onMapLoaded() {
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(enableZoomControls());
        uiSettings.setRotateGesturesEnabled(enabledRotateGestures());
        uiSettings.setLogoBottomMargin(-50);
        uiSettings.setZoomPosition(12);
        // The client created in initView keeps running; one is made here only if there is none.
        if (enableLocation() && mLocationClient == null) {
            initLocation();
        }
        if (getInfoWindowAdapter() != null) {
            mAMap.setInfoWindowAdapter(getInfoWindowAdapter());
        }

        // With no fix yet the target is null and the camera stays put. A fix of latitude 30.0,
        // longitude 120.0 received before load centres the map there at zoom 12.
        if (getCameraOption() != null) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(getCameraOption(), 12));
        }
        // Only the marker listener is attached; this class implements no camera listener.
        mAMap.setOnMarkerClickListener(this);
    }

    @Override
    public boolean enableZoomControls() {
        return false;
    }

    @Override
    public boolean enabledRotateGestures() {
        return false;
    }

    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(getContext());
        mLocationClientOption = getDefaultLocationOption();
        //设置定位参数
        mLocationClient.setLocationOption(mLocationClientOption);
        // 设置定位监听
        mLocationClient.setLocationListener(location -> {
            // An error code of 0 marks success. Other codes are logged with their message, and a
            // null result is logged alone.
            if (location != null && location.getErrorCode() == 0) {
                StringBuilder stringBuffer = new StringBuilder();
                //定位成功回调信息，设置相关消息
                stringBuffer.append("定位信息-经度:").append(location.getLongitude());
                stringBuffer.append("纬度:").append(location.getLatitude());
                stringBuffer.append("地 址: ").append(location.getAddress());
                Logger.i(stringBuffer.toString());
                // LatLng takes latitude first.
                mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            } else if (location != null) {
                Logger.e("定位失败" + location.getErrorCode() + location.getErrorInfo());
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
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // Uses the same options as the map activity: high accuracy without GPS priority, a 30000
        // ms timeout and repeating fixes every 20000 ms.
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(20000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // Static, so the HTTPS choice applies to every location client in the process.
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
        // Does nothing when location was disabled. Clearing the fields lets onResume and onPause
        // skip the client afterwards.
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
            // Stops updates but keeps the client so onResume can restart it.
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
        // Destroys the location client before the map view.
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
        // Removes all overlays; mAMap is null until initView runs.
        mAMap.clear();
    }

    public LatLng getCameraOption() {
        // Returns the last fix, or null before the first one. Overriding it fixes the start point
        // whatever the location.
        return mCurrentLatLng;
    }

    protected boolean checkMapNotNull() {
        // Guards map work that may run before initView.
        return mAMap != null;
    }

}
