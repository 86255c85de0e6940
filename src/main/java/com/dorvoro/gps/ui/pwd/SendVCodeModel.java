/*
 * Forwards verification code requests to the API. Sending passes the raw map straight through,
 * while checking first serialises it to JSON with toJsonBody. The two calls therefore encode their
 * parameters differently, and a key added to one map is not sent the same way by the other.
 */
package com.dorvoro.gps.ui.pwd;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.BaseData;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pass-through to the verification code endpoints. Sending is a form post; checking takes a JSON
 * body.
 */
public class SendVCodeModel extends BaseModel implements SendVCodeContract.Model {
    @Override
    public Observable<BaseData> sendVCode(Map<String, Object> params) {
        // The map goes to the API as is, with no JSON conversion.
        return ApiHelper.getVdfApi().sendVCode(params);
    }

    @Override
    public Observable<BaseData> checkVCode(Map<String, Object> params) {
        return ApiHelper.getVdfApi().checkVCode(toJsonBody(params));
    }

    /**
     * Serialises the map with Gson into the JSON body the @Body endpoints expect.
     */
    private static RequestBody toJsonBody(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }
}
