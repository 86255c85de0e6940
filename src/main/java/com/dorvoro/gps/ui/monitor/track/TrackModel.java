/*
 * Fetches track data by passing the request parameter map unchanged to loadTrack on the API object
 * from ApiHelper.
 */
package com.dorvoro.gps.ui.monitor.track;

import com.solvatro.fk.mvp.model.BaseModel;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.TrackEntity;

import io.reactivex.Observable;

import java.util.Map;

public class TrackModel extends BaseModel implements TrackContract.Model{
    @Override
    public Observable<TrackEntity> loadTrackDatas(Map<String, Object> params) {
        return ApiHelper.getVdfApi().loadTrack(params);
    }
}
