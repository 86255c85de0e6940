// Stand-in for AMap's TraceLocation (com.amap.api:3dmap trace), which no registry here serves: a
// plain stand-in (the real trace service is not available here); one recorded point of a trip.
package com.amap.api.trace;

public class TraceLocation {
    double latitude;
    double longitude;
    float speed;
    float bearing;
    long time;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
