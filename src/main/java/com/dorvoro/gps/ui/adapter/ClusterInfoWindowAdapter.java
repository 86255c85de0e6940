/*
 * Supplies AMap with one custom info window view for markers whose object is a Cluster. The layout
 * is inflated once in the constructor and reused. getInfoWindow fills it through render only when
 * the cluster holds exactly one item with park data, and otherwise returns it as it is. render
 * takes the title from the current device, and the start time, end time, stop duration and place
 * from the ParkEntity.
 */
package com.dorvoro.gps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.ParkEntity;
import com.dorvoro.gps.ui.monitor.cluster.Cluster;
import com.dorvoro.gps.ui.monitor.cluster.ClusterItem;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.TimeUtil;

public class ClusterInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Context mContext;
    private final TextView title;
    private final TextView stime;
    private final TextView etime;
    private final View infoWindow;
    private final TextView location;
    private final TextView toptime;

    public ClusterInfoWindowAdapter(Activity context) {
        mContext = context;
        // Inflated once with no parent; later calls only rewrite the text views looked up here.
        infoWindow = context.getLayoutInflater().inflate(R.layout.cluster_window_g, null);
        this.title = infoWindow.findViewById(R.id.map_window_title);
        this.stime = infoWindow.findViewById(R.id.window_stime);
        this.etime = infoWindow.findViewById(R.id.window_etime);
        this.toptime = infoWindow.findViewById(R.id.window_top_time);
        this.location = infoWindow.findViewById(R.id.window_location);
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // The marker object must be a Cluster or null, because any other type makes this cast
        // throw.
        Cluster cluster = (Cluster) marker.getObject();
        if (cluster == null) {
            return infoWindow;
        }
        /** 如果 clusterItem 的数量为1说明不是聚合点信息窗  */
        if (cluster.getClusterItems().size() == 1) {
            ClusterItem clusterItem = cluster.getClusterItems().get(0);
            if (clusterItem == null || clusterItem.getParkEntity() == null) {
                return infoWindow;
            }
            render(clusterItem.getParkEntity());
            return infoWindow;
        }
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 自定义信息窗内容
     */
    public void render(ParkEntity entity) {
        // The title is set only when a current device exists; otherwise it keeps its previous
        // text.
        if (DeviceUtil.getCurrentDevice() != null) {
            title.setText(DeviceUtil.getCurrentDevice().vehicle);
        }
        stime.setText(mContext.getString(R.string.cluster_stime, TimeUtil.chinaToOtherTime(entity.StartTime)));
        etime.setText(mContext.getString(R.string.cluster_etime, TimeUtil.chinaToOtherTime(entity.EndTime)));
        // ParkMinutes goes into the stop-time string unchanged, while the start and end times are
        // first converted by TimeUtil.
        toptime.setText(mContext.getString(R.string.cluster_stop_time, entity.ParkMinutes));
        location.setText(mContext.getString(R.string.cluster_location, entity.Place));
    }

}
