/*
 * Forwards both alarm requests unchanged to the API client from ApiHelper. The parameter map built
 * by the presenter becomes the request, with no caching or transformation here.
 */
package com.dorvoro.gps.ui.alarm;

import com.solvatro.fk.mvp.model.BaseModel;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.AlarmEntity;

import io.reactivex.Observable;

import java.util.Map;

public class AlarmModel extends BaseModel implements AlarmContract.Model {
    @Override
    public Observable<AlarmEntity> loadAlarmList(Map<String, Object> map) {
        return ApiHelper.getVdfApi().loadAlarmList(map);
    }

    @Override
    public Observable<AlarmEntity> reliveAlarm(Map<String, Object> map) {
        return ApiHelper.getVdfApi().reliveAlarm(map);
    }
}
