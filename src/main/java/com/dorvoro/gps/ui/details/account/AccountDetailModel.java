/*
 * Wraps the account detail query and the account change in Observables from ApiHelper's API,
 * sending the caller's parameter map as a JSON request body built by toJsonBody.
 */
package com.dorvoro.gps.ui.details.account;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.AccountDetailEntity;
import com.dorvoro.gps.entity.BaseData;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pass-through to the account detail endpoints; both send the map as a JSON body.
 */
public class AccountDetailModel extends BaseModel implements AccountDetailContract.Model {
    @Override
    public Observable<AccountDetailEntity> queryAccountDetail(Map<String, Object> params) {
        // The map's keys become the JSON object's keys; the response arrives as
        // AccountDetailEntity.
        return ApiHelper.getVdfApi().loadAccountDetail(toJsonBody(params));
    }

    @Override
    public Observable<BaseData> modifyAccount(Map<String, Object> params) {
        // Same body encoding as the query; the result is the generic BaseData reply.
        return ApiHelper.getVdfApi().modifyAccount(toJsonBody(params));
    }

    /**
     * Serialises the map with Gson into the JSON body the @Body endpoints expect.
     */
    private static RequestBody toJsonBody(Map<String, Object> params) {
        // Example: {"id": 7} becomes the body {"id":7}; a null map is written by Gson as null. A
        // new Gson is made per call.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }
}
