// Stand-in for AMap's AMapLocationListener (com.amap.api:location), which no registry here serves:
// a plain stand-in (the real location service is not available here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
