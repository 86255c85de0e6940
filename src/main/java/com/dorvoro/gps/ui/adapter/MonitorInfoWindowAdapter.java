/*
 * Builds the map info window for a device marker, with one tab per location source (GPS, LBS,
 * WIFI) that has coordinates and an address. getInfoWindow builds the tabs, and switchTab
 * preselects the tab of the device's current mode and fills in address and time. Choosing another
 * tab runs tabSelect, which updates the text, stores the mode on the device, moves the marker and
 * calls onInfoTabSelect for the subclass. One inflated view is reused for every marker, so its
 * contents reflect the last device shown.
 */
package com.dorvoro.gps.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.entity.LocationMode;
import com.dorvoro.gps.entity.TabEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 地图的信息窗口
 */

public abstract class MonitorInfoWindowAdapter implements AMap.InfoWindowAdapter {

    /**
     * Inflated once in the constructor and returned for every marker that has tabs.
     */
    private View mView;
    private CommonTabLayout mTl;
    private TextView mLocationTv, mTimeDescTv;


    public MonitorInfoWindowAdapter(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.infowindow_monitor, null);

        mTl = mView.findViewById(R.id.common_tl);
        mLocationTv = mView.findViewById(R.id.location_dec);
        mTimeDescTv = mView.findViewById(R.id.time_desc_tv);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The marker's attached object must be a DeviceEntity, or the cast throws.
        final DeviceEntity device = ((DeviceEntity) marker.getObject());
        ArrayList<CustomTabEntity> tabEntities = getTabDatas(device);
        // With no usable source no tabs are built and null is returned.
        if (tabEntities.size() > 0) {
            mTl.setTabData(tabEntities);
            switchTab(tabEntities, device);
            // Replaced on each call so the closure refers to this marker's device and tab list.
            mTl.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    CustomTabEntity customTabEntity = tabEntities.get(position);
                    tabSelect(device, customTabEntity.getTabTitle(), marker);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            return mView;
        }
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    private void tabSelect(DeviceEntity device, String tabName, Marker marker) {
        String loaction = "";
        String date = "";
        LatLng latLng = null;
        LocationMode mode = null;
        // Maps a tab title to its mode, address, time and coordinates; GPS uses gpstime, while LBS
        // and WIFI both use rcvtime. An unknown title leaves the mode null and shows the default
        // address text.
        switch (tabName) {
            case "卫星定位":
                mode = LocationMode.GPS;
                loaction = device.addressGPS;
                date = device.gpstime;
                if (!TextUtils.isEmpty(device.rgpsLat) && !TextUtils.isEmpty(device.rgpsLon)) {
                    // Double.valueOf throws NumberFormatException if the stored strings are not
                    // numbers.
                    latLng = new LatLng(Double.valueOf(device.rgpsLat), Double.valueOf(device.rgpsLon));
                }
                break;
            case "基站定位":
                mode = LocationMode.LBS;
                loaction = device.addressLBS;
                date = device.rcvtime;
                if (!TextUtils.isEmpty(device.rlatLBS) && !TextUtils.isEmpty(device.rlonLBS)) {
                    latLng = new LatLng(Double.valueOf(device.rlatLBS), Double.valueOf(device.rlonLBS));
                }
                break;
            case "WIFI定位":
                mode = LocationMode.WIFI;
                loaction = device.addressWIFI;
                date = device.rcvtime;
                if (!TextUtils.isEmpty(device.rlatWIFI) && !TextUtils.isEmpty(device.rlonWIFI)) {
                    latLng = new LatLng(Double.valueOf(device.rlatWIFI), Double.valueOf(device.rlonWIFI));
                }
                break;
            default:
                loaction = "暂无";
                break;
        }
        // Stores the chosen mode on the device so the next switchTab opens on this tab.
        device.setMode(mode);

        mLocationTv.setText(TextUtils.isEmpty(loaction) ? "--" : loaction);
        mTimeDescTv.setText(TextUtils.isEmpty(date) ? "--" : date);
        // Tabs exist only when both coordinates are present, so for any tab from getTabDatas the
        // marker moves and the callback runs.
        if (latLng != null) {
            marker.setPosition(latLng);
            onInfoTabSelect(device, latLng);
        }
    }

    /**
     * Called after the marker has moved to the newly chosen source's position.
     */
    public abstract void onInfoTabSelect(DeviceEntity device, LatLng latLng);

    /**
     * 根据定位模式自动切换tab
     */
    private void switchTab(ArrayList<CustomTabEntity> data, DeviceEntity deviceInfo) {
        String loc = "";
        String tabName = "";
        String date = "";
        // The device mode must be non-null; a switch on null throws NullPointerException.
        switch (deviceInfo.getMode()) {
            case GPS:
                loc = deviceInfo.addressGPS;
                date = deviceInfo.gpstime;
                tabName = "卫星定位";
                break;
            case WIFI:
                loc = deviceInfo.addressWIFI;
                date = deviceInfo.rcvtime;
                tabName = "WIFI定位";
                break;
            case LBS:
                loc = deviceInfo.addressLBS;
                date = deviceInfo.rcvtime;
                tabName = "基站定位";
                break;
        }
        mLocationTv.setText(TextUtils.isEmpty(loc) ? "--" : loc);
        mTimeDescTv.setText(TextUtils.isEmpty(date) ? "--" : date);
        // If the mode's tab is not in the list, no tab changes, but the text still shows that
        // mode's address and time.
        for (int i = 0; i < data.size(); i++) {
            CustomTabEntity customTabEntity = data.get(i);
            if (customTabEntity.getTabTitle().equals(tabName)) {
                // Animation is off for this select so the indicator jumps to the tab.
                mTl.setIndicatorAnimEnable(false);
                mTl.setCurrentTab(i);
                mTl.setIndicatorAnimEnable(true);
                try {
                    // Sets the tab layout's private mIsFirstDraw flag by reflection, then selects
                    // the tab again; if the field is missing or inaccessible, the error is only
                    // printed and the second setCurrentTab still runs.
                    Field declaredField = mTl.getClass().getDeclaredField("mIsFirstDraw");
                    declaredField.setAccessible(true);
                    declaredField.setBoolean(mTl, true);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                mTl.setCurrentTab(i);
                break;
            }
        }
    }

    /**
     * Tabs are added in GPS, LBS, WIFI order, each only when latitude, longitude and address are
     * all non-empty.
     */
    private ArrayList<CustomTabEntity> getTabDatas(DeviceEntity device) {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        if (!TextUtils.isEmpty(device.rgpsLat) && !TextUtils.isEmpty(device.rgpsLon)
                && !TextUtils.isEmpty(device.addressGPS)) {
            tabEntities.add(new TabEntity("卫星定位"));
        }
        if (!TextUtils.isEmpty(device.rlatLBS) && !TextUtils.isEmpty(device.rlonLBS)
                && !TextUtils.isEmpty(device.addressLBS)) {
            tabEntities.add(new TabEntity("基站定位"));
        }
        if (!TextUtils.isEmpty(device.rlatWIFI) && !TextUtils.isEmpty(device.rlonWIFI)
                && !TextUtils.isEmpty(device.addressWIFI)) {
            tabEntities.add(new TabEntity("WIFI定位"));
        }
        return tabEntities;
    }

}
