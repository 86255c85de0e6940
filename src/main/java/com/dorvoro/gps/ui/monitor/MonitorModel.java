/*
 * Gathers the monitor screen's server calls in one place with no state between them. Each method
 * forwards the caller's map. Two of them first convert it with the private JSON helper's
 * counterpart calls, and two send it unconverted, so the key types the caller puts in matter
 * differently per call.
 */
package com.dorvoro.gps.ui.monitor;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.AlarmEntity;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.DeviceCountEntity;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.entity.RtmpVideoEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pass-through to the monitor endpoints. The alarm release and device count calls are form posts;
 * the rest take a JSON body.
 */
public class MonitorModel extends BaseModel implements MonitorContract.Model {
    @Override
    public Observable<BaseData> modifyProtect(Map<String, Object> params) {
        // The reply is the generic BaseData, not an updated device.
        return ApiHelper.getVdfApi().modifyProtect(toJsonBody(params));
    }

    @Override
    public Observable<Boolean> refreshLocation(Map<String, Object> params) {
        // Emits only a Boolean, not the new position.
        return ApiHelper.getVdfApi().refreshLocation(toJsonBody(params));
    }

    @Override
    public Observable<AlarmEntity> reliveAlarm(Map<String, Object> params) {
        // The map goes through unconverted, unlike its neighbours; switching it to toJsonBody
        // would need the API method's parameter to change as well.
        return ApiHelper.getVdfApi().reliveAlarm(params);
    }

    @Override
    public Observable<List<DeviceEntity>> loadVehicleDetail(Map<String, Object> params) {
        // Emits a whole List of DeviceEntity, so the caller picks the entry it needs.
        return ApiHelper.getVdfApi().loadVehicleDetails(toJsonBody(params));
    }

    @Override
    public Observable<DeviceCountEntity> loadDevices(Map<String, Object> params) {
        // A form post like reliveAlarm. The model name maps to loadAllDevices on the API, and the
        // reply is a count entity rather than a list.
        return ApiHelper.getVdfApi().loadAllDevices(params);
    }

    @Override
    public Observable<RtmpVideoEntity> GetRTMP(Map<String, Object> params) {
        // JSON body; emits the RtmpVideoEntity parsed from the reply.
        return ApiHelper.getVdfApi().GetRTMP(toJsonBody(params));
    }

    @Override
    public Observable<BaseData> loadShareLink(Map<String, Object> params) {
        // The link comes back inside a generic BaseData rather than a dedicated entity.
        return ApiHelper.getVdfApi().loadShareLink(toJsonBody(params));
    }

    /**
     * Serialises the map with Gson into the JSON body the @Body endpoints expect.
     */
    private static RequestBody toJsonBody(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }
}
