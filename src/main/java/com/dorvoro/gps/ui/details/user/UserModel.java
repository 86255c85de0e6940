/*
 * Wraps the user list query and the user delete in Observables from ApiHelper's API, with the
 * caller's parameter map sent as a JSON request body built by toJsonBody.
 */
package com.dorvoro.gps.ui.details.user;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.TaskUserEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pass-through to the user (hold) list endpoints; both send the map as a JSON body.
 */
public class UserModel extends BaseModel implements UserContract.Model {
    @Override
    public Observable<List<TaskUserEntity>> queryUsers(Map<String, Object> params) {
        // The response is parsed as a list of TaskUserEntity.
        return ApiHelper.getVdfApi().queryUsers(toJsonBody(params));
    }

    @Override
    public Observable<BaseData> deleteUser(Map<String, Object> params) {
        // Same JSON body as the list query; the reply is the generic BaseData.
        return ApiHelper.getVdfApi().deleteUser(toJsonBody(params));
    }

    /**
     * Serialises the map with Gson into the JSON body the @Body endpoints expect.
     */
    private static RequestBody toJsonBody(Map<String, Object> params) {
        // Example: {"page": 1} becomes {"page":1}; a null map is written as null. A new Gson is
        // made per call.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }
}
