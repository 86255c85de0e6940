/*
 * Builds request parameter maps for the current device's stops, trips and track points over a time
 * range, sends each map through the model, and hands the result to the view. Every method reads
 * the login key from UserHelper and the device id from DeviceUtil at call time, so a logged-in
 * user and a selected device must exist before any call. Responses pass through
 * RxUtils.applySchedulers bound to the view, and each callback chooses between a success method
 * and an empty method on the view.
 */
package com.dorvoro.gps.ui.monitor.park;

import android.text.TextUtils;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.dorvoro.gps.entity.ParkEntity;
import com.dorvoro.gps.entity.TrackEntity;
import com.dorvoro.gps.entity.TripEntity;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.LanguageUtil;
import com.dorvoro.gps.util.ObjectUtils;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkPresenter extends BasePresenter<ParkContract.Model, ParkContract.View> {

    public ParkPresenter(ParkContract.View view) {
        super(new ParkModel(), view);
    }


    /**
     * limit is the minimum stop time in minutes. A non-empty list goes to loadParkSuc; a
     * null or empty list goes to loadParkEmpty.
     */
    public void loadParkList(String limit, String start_time, String end_time) {
        // Keys are sent exactly as spelled, and the three requests spell shared values differently
        // (loginKey, LoginKey; objectId, objID, ObjectID), so keys must not be copied from one
        // method's map to another.
        Map<String, Object> map = new HashMap<>();

        map.put("loginKey", UserHelper.getUserEntity().LoginKey);
        map.put("objectId", DeviceUtil.getCurrentDevice().id);
        map.put("limit", limit);
        map.put("from", start_time);
        map.put("to", end_time);
        map.put("language", LanguageUtil.getLanguage());

        mModel.loadParkList(map)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<List<ParkEntity>>() {
                    @Override
                    public void onNext(List<ParkEntity> parkEntityList) {
                        // A null list and a list of size zero both go to loadParkEmpty, so
                        // loadParkSuc always receives at least one entry.
                        if (parkEntityList != null && parkEntityList.size() > 0) {
                            mView.loadParkSuc(parkEntityList);
                        } else {
                            mView.loadParkEmpty();
                        }
                    }
                });
    }


    /**
     * Same flow as loadParkList but for trips: a non-empty list goes to loadTirpSuc, and a null or
     * empty list goes to loadTripEmpty.
     */
    public void loadTripList(String start_time, String end_time) {
        Map<String, Object> map = new HashMap<>();
        map.put("LoginKey", UserHelper.getUserEntity().LoginKey);
        map.put("objID", DeviceUtil.getCurrentDevice().id);
        map.put("startTime", start_time);
        map.put("endTime", end_time);
        map.put("language", LanguageUtil.getLanguage());
        mModel.loadTripList(map)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<List<TripEntity>>() {
                    @Override
                    public void onNext(List<TripEntity> tripEntities) {
                        if (tripEntities != null && tripEntities.size() > 0) {
                            mView.loadTirpSuc(tripEntities);
                        } else {
                            mView.loadTripEmpty();
                        }
                    }
                });
    }

    /**
     * 加载轨迹数据
     *
     * @param start_time
     * @param end_time
     */
    public void loadTrackDatas(String start_time, String end_time) {
        Map<String, Object> map = new HashMap<>();
        map.put("ObjectID", DeviceUtil.getCurrentDevice().id);
        map.put("StartTime", start_time);
        map.put("EndTime", end_time);
        // Speed and IsRefer are sent as the integer 0, while the other values in this map are
        // passed through as the caller's strings.
        map.put("Speed", 0);
        map.put("IsRefer", 0);
        map.put("language", LanguageUtil.getLanguage());
        map.put("LoginKey", UserHelper.getUserEntity().LoginKey);

        mModel.loadTrackDatas(map)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<TrackEntity>() {
                    @Override
                    public void onNext(TrackEntity trackEntity) {
                        if (trackEntity != null && ObjectUtils.isNotEmpty(trackEntity.List)) {
                            // Points are flattened into one list of alternating values, latitude
                            // at even indices and longitude at odd ones, e.g. points (22.5, 114.1)
                            // and (22.6, 114.2) give [22.5, 114.1, 22.6, 114.2].
                            List<Double> coordinates = new ArrayList<>();
                            for (TrackEntity.Detail detail : trackEntity.List) {
                                String lat = detail.Lat;
                                String lon = detail.Lon;
                                // A point with an empty latitude or longitude is skipped as a
                                // whole, so the pairs stay aligned.
                                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                                    double latD, lonD;
                                    // Non-numeric text makes Double.valueOf throw
                                    // NumberFormatException inside onNext, before
                                    // loadTrackDataSuccess is reached.
                                    latD = Double.valueOf(lat);
                                    lonD = Double.valueOf(lon);
                                    coordinates.add(latD);
                                    coordinates.add(lonD);
                                }
                            }
                            // If every point was skipped, an empty list still goes to
                            // loadTrackDataSuccess rather than loadTrackDataEmpty.
                            mView.loadTrackDataSuccess(coordinates);
                        } else {
                            mView.loadTrackDataEmpty();
                        }
                    }
                });
    }
}
