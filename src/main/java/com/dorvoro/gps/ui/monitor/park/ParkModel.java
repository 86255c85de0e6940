/*
 * Serves the stop, trip and track screens with three independent calls that hold no state. The
 * park and trip lists share toJsonBody, while the track call gets the raw map, so the two kinds of
 * call need their keys in different forms.
 */
package com.dorvoro.gps.ui.monitor.park;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.ParkEntity;
import com.dorvoro.gps.entity.TrackEntity;
import com.dorvoro.gps.entity.TripEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pass-through to the park, trip and track endpoints. Park and trip lists take a JSON body; the
 * track call is a form post.
 */
public class ParkModel extends BaseModel implements ParkContract.Model {
    @Override
    public Observable<List<ParkEntity>> loadParkList(Map<String, Object> params) {
        // Emits ParkEntity items, the same type that ClusterItem returns for each map point.
        return ApiHelper.getVdfApi().loadParkList(toJsonBody(params));
    }

    @Override
    public Observable<List<TripEntity>> loadTripList(Map<String, Object> params) {
        // Like the park list, this sends the whole map as one JSON object.
        return ApiHelper.getVdfApi().loadTripList(toJsonBody(params));
    }

    @Override
    public Observable<TrackEntity> loadTrackDatas(Map<String, Object> params) {
        // The map is sent raw, not through toJsonBody; moving it to JSON would need the API method
        // to take a body parameter.
        return ApiHelper.getVdfApi().loadTrack(params);
    }

    /**
     * Serialises the map with Gson into the JSON body the @Body endpoints expect.
     */
    private static RequestBody toJsonBody(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }
}
