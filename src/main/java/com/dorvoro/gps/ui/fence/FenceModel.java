/*
 * Wraps two fence calls, listing and deleting. Each gets the caller's map serialised to JSON by
 * the private helper and returns the API's Observable with no further handling or shared state.
 */
package com.dorvoro.gps.ui.fence;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.FenceEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pass-through to the fence list endpoints; both send the map as a JSON body.
 */
public class FenceModel extends BaseModel implements FenceContract.Model {
    @Override
    public Observable<List<FenceEntity>> loadFenceList(Map<String, Object> params) {
        // Any filtering the list needs comes only from the keys the caller put in params.
        return ApiHelper.getVdfApi().loadFenceList(toJsonBody(params));
    }

    @Override
    public Observable<BaseData> deleteFence(Map<String, Object> params) {
        // The model's name differs from the API's delFence, and the reply is only the generic
        // BaseData.
        return ApiHelper.getVdfApi().delFence(toJsonBody(params));
    }

    /**
     * Serialises the map with Gson into the JSON body the @Body endpoints expect.
     */
    private static RequestBody toJsonBody(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }
}
