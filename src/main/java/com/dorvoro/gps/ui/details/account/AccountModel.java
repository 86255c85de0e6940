/*
 * Wraps the account list query and the account delete in Observables from ApiHelper's API, turning
 * the caller's parameter map into a JSON request body via toJsonBody.
 */
package com.dorvoro.gps.ui.details.account;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.AccountEntity;
import com.dorvoro.gps.entity.BaseData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pass-through to the account list endpoints; both send the map as a JSON body.
 */
public class AccountModel extends BaseModel implements AccountContract.Model {
    @Override
    public Observable<List<AccountEntity>> queryAccounts(Map<String, Object> params) {
        // The response is parsed as a list of AccountEntity.
        return ApiHelper.getVdfApi().queryAccounts(toJsonBody(params));
    }

    @Override
    public Observable<BaseData> deleteAccount(Map<String, Object> params) {
        // Same JSON body as the list query; the reply is the generic BaseData.
        return ApiHelper.getVdfApi().deleteAccount(toJsonBody(params));
    }

    /**
     * Serialises the map with Gson into the JSON body the @Body endpoints expect.
     */
    private static RequestBody toJsonBody(Map<String, Object> params) {
        // Example: {"page": 1} becomes the body {"page":1}; a null map is written as null. A new
        // Gson is made per call.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }
}
