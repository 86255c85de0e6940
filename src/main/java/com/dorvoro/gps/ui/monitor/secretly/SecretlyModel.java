/*
 * Forwards the list query with the caller's map serialised to JSON, and returns the API's
 * Observable of SecretlyEntity items with nothing cached or filtered here.
 */
package com.dorvoro.gps.ui.monitor.secretly;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.SecretlyEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pass-through to the secret visit list endpoint, which takes the map as a JSON body.
 */
public class SecretlyModel extends BaseModel implements SecretlyContract.Model {
    @Override
    public Observable<List<SecretlyEntity>> loadList(Map<String, Object> params) {
        // The query keys come only from params.
        return ApiHelper.getVdfApi().querySecretlyList(toJsonBody(params));
    }

    /**
     * Serialises the map with Gson into the JSON body the @Body endpoints expect.
     */
    private static RequestBody toJsonBody(Map<String, Object> params) {
        // A null map goes out as the JSON text null.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }
}
