/*
 * Loads a device's track for a time window and hands it to the view, optionally after road
 * correction. getTrackDatas builds the request from the current device and user and subscribes
 * with RxUtils schedulers tied to the view. An empty result goes to loadTrackEmpty. When
 * correction is requested, setupRecord converts each point to a TraceLocation for LBSTraceClient,
 * and its onFinished delivers the corrected line with the original details.
 */
package com.dorvoro.gps.ui.monitor.track;

import android.widget.Toast;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.dorvoro.gps.app.App;
import com.dorvoro.gps.entity.TrackEntity;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.LanguageUtil;
import com.dorvoro.gps.util.ObjectUtils;
import com.dorvoro.gps.util.TimeUtil;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackPresenter extends BasePresenter<TrackContract.Model,TrackContract.View>{

    public TrackPresenter(TrackContract.View view) {
        super(new TrackModel(), view);
    }

    /**
     * 获取轨迹数据
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param minSpeed  速度
     * @param isRefer   纠偏参数
     * @param isSmonth  是否纠偏轨迹
     */
    public void getTrackDatas(String startTime, String endTime, int minSpeed, int isRefer, boolean isSmonth) {
        // Without a current device nothing is requested and the view gets no callback at all.
        if(DeviceUtil.getCurrentDevice() == null) return;

        Map<String, Object> params = new HashMap<>();
        params.put("LoginKey", UserHelper.getUserEntity().LoginKey);
        params.put("ObjectID", DeviceUtil.getCurrentDevice().id);
        params.put("StartTime", startTime);
        params.put("EndTime", endTime);
        params.put("Speed", minSpeed);
        // isRefer is forwarded to the server, while isSmonth only decides below whether correction
        // runs on the client.
        params.put("IsRefer", isRefer);
        params.put("language", LanguageUtil.getLanguage());

        mModel.loadTrackDatas(params)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<TrackEntity>() {
                    @Override
                    public void onNext(TrackEntity entity) {
                        // A null entity and an empty List are handled alike.
                        if(entity == null || !ObjectUtils.isNotEmpty(entity.List)){
                            mView.loadTrackEmpty();
                            return;
                        }

                        if(isSmonth){
                            //纠偏数据
                            setupRecord(entity.List);

                        }else{
                            // Without correction the corrected list is null, so the view has to
                            // draw from the details alone.
                            mView.loadTrackSuc(null, entity.List);
                        }

                    }
                });
    }

    /**
     * 纠偏
     * @param originalList
     */
    private void setupRecord(List<TrackEntity.Detail> originalList) {
        // A new client is created on each call.
        LBSTraceClient client = new LBSTraceClient(App.getInstance());
        List<TraceLocation> traceLocations = new ArrayList<>();
        for (int i = 0; i < originalList.size(); i++) {
            TraceLocation traceLocation = new TraceLocation();
            TrackEntity.Detail detail = originalList.get(i);
            // Direct, rLat, rLon and Speed are parsed from strings, so a non-numeric value throws
            // here and stops the conversion.
            traceLocation.setBearing(Float.valueOf(detail.Direct));
            traceLocation.setLatitude(Double.valueOf(detail.rLat));
            traceLocation.setLongitude(Double.valueOf(detail.rLon));
            traceLocation.setSpeed(Float.parseFloat(detail.Speed));
            // GPSTime has to match the pattern yyyy/MM/dd HH:mm:ss to be converted to
            // milliseconds.
            traceLocation.setTime(TimeUtil.string2Millis(detail.GPSTime, "yyyy/MM/dd HH:mm:ss"));
            traceLocations.add(traceLocation);
        }

        // The query is asynchronous; the view hears only from onFinished, and the partial segments
        // from onTraceProcessing are dropped.
        client.queryProcessedTrace(1, traceLocations, 1, new TraceListener() {
            @Override
            public void onRequestFailed(int lineID, String errorInfo) {
                // On failure the view gets neither loadTrackSuc nor loadTrackEmpty, only this
                // toast.
                Toast.makeText(mView.getContext(), "轨迹纠偏失败:" + errorInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {
            }

            @Override
            public void onFinished(int lineID, List<LatLng> linePoints, int distance, int waitingTime) {
                mView.loadTrackSuc(linePoints, originalList);
            }
        });
    }
}
