/*
 * Supplies the AMap info window for track markers. One view is inflated in the constructor and its
 * text fields are cached; each getInfoWindow call then reads the marker's attached object as a
 * TrackEntity.Detail, fills those fields and returns the same view. Every marker shares that one
 * view, so it shows whatever was rendered last. render can also be called directly to refresh the
 * text.
 */
package com.dorvoro.gps.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.TrackEntity;
import com.dorvoro.gps.util.TimeUtil;

/**
 * 监控地图的信息显示窗
 */
public class TrackInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Context mContext;
    private View infoWindow;
    private TextView mSpeedTv;
    private TextView mDirectionTv;
    private TextView mLocationTv;
    private TextView mMileTv;
    private TextView mGpsTime;
    private TextView mRcvTime;
    private TextView mStatusTv;

    public TrackInfoWindowAdapter(Context context) {
        this.mContext = context;
        // Inflated with no parent because the map, not a view hierarchy, hosts the window.
        infoWindow = LayoutInflater.from(context).inflate(R.layout.infowindow_track_info, null);
        mSpeedTv=infoWindow.findViewById(R.id.speed);
        mDirectionTv=infoWindow.findViewById(R.id.direction);
        mLocationTv=infoWindow.findViewById(R.id.location);
        mMileTv=infoWindow.findViewById(R.id.mil_tv);
        mGpsTime=infoWindow.findViewById(R.id.gps_time_tv);
        mRcvTime=infoWindow.findViewById(R.id.rcv_time_tv);
        mStatusTv=infoWindow.findViewById(R.id.info_tv);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A marker carrying an object of another type makes this cast throw ClassCastException; a
        // null object leaves the previous text in place.
        TrackEntity.Detail detail= (TrackEntity.Detail) marker.getObject();
        render(detail);

        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns the shared view without rendering, so it holds the text from the last render.
        return infoWindow;
    }

    public void render(TrackEntity.Detail trackDetail) {
        // A null detail skips every update and keeps the earlier values.
        if (trackDetail != null) {


            mSpeedTv.setText(mContext.getString(R.string.monitor_speed,trackDetail.Speed));
            mDirectionTv.setText(mContext.getString(R.string.monitor_direction, trackDetail.DirectDes));
            // Shown as "lat,lon" with no space, using each field's default string form.
            mLocationTv.setText(trackDetail.Lat+","+trackDetail.Lon);
            mMileTv.setText(mContext.getString(R.string.mil, trackDetail.Mileage));
            // Both the GPS time and the receive time pass through TimeUtil.chinaToOtherTime before
            // display.
            mGpsTime.setText(TimeUtil.chinaToOtherTime(trackDetail.GPSTime));
            mRcvTime.setText(TimeUtil.chinaToOtherTime(trackDetail.RcvTime));
            mStatusTv.setText(trackDetail.StatusDes);
        }
    }

}
