// Stand-in for AMap's AMapLocationClient (com.amap.api:location), which no registry here serves: a
// plain stand-in (the real location service is not available here). It reports the device's last
// known location from android.location.LocationManager (GPS, then network provider) on the main
// thread: once, or every interval until stopLocation. With no location it reports errorCode 12.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    static final int ERROR_NO_LOCATION = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(1000L, option.interval));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Starts reporting; a running client keeps its schedule. */
    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Only the cached last fix is returned, and no new fix is ever requested, so repeated reports
     * can carry the same old position; AMap's client gets fresh fixes.
     */
    private AMapLocation locate() {
        Location last = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            last = lastKnown(manager, LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
            }
        }
        if (last != null) {
            return new AMapLocation(last);
        }
        AMapLocation none = new AMapLocation("lbs");
        none.setErrorCode(ERROR_NO_LOCATION);
        none.setErrorInfo("获取不到定位结果：设备没有可用的位置信息");
        return none;
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
