/*
 * Wraps the user detail query and the user change in Observables from ApiHelper's API, with the
 * caller's parameter map sent as a JSON request body built by toJsonBody.
 */
package com.dorvoro.gps.ui.details.user;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.TaskUserDetailEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pass-through to the user (hold) detail endpoints; both send the map as a JSON body.
 */
public class UserDetailModel extends BaseModel implements UserDetailContract.Model {
    @Override
    public Observable<TaskUserDetailEntity> queryUserDetail(Map<String, Object> params) {
        // The map's keys become JSON keys; the reply is parsed as TaskUserDetailEntity.
        return ApiHelper.getVdfApi().loadUserDetail(toJsonBody(params));
    }

    @Override
    public Observable<BaseData> modifyUser(Map<String, Object> params) {
        // Same body encoding as the query; the reply is the generic BaseData.
        return ApiHelper.getVdfApi().modifyUser(toJsonBody(params));
    }

    /**
     * Serialises the map with Gson into the JSON body the @Body endpoints expect.
     */
    private static RequestBody toJsonBody(Map<String, Object> params) {
        // Example: {"id": 7} becomes the body {"id":7}; a null map is written as null. A new Gson
        // is made per call.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }
}
