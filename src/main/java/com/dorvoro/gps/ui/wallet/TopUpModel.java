/*
 * Backs the top-up screen with the same two API calls the pay entry model uses: placing a payment
 * order and checking its status. The encoding differs per call, so each parameter map must suit
 * its endpoint, JSON for pay and the plain map for the status check.
 */
package com.dorvoro.gps.ui.wallet;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.PayEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Pass-through to the top-up endpoints. The order call takes a JSON body, the pay status check is
 * a form post.
 */
public class TopUpModel extends BaseModel implements TopUpContract.Model {
    @Override
    public Observable<ResponseBody> pay(Map<String, Object> params) {
        // Returns the raw response body, which the presenter has to interpret and close.
        return ApiHelper.getVdfApi().pay(toJsonBody(params));
    }

    @Override
    public Observable<PayEntity> checkPayStatus(Map<String, Object> params) {
        return ApiHelper.getVdfApi().checkPayStatus(params);
    }

    /**
     * Serialises the map with Gson into the JSON body the @Body endpoints expect.
     */
    private static RequestBody toJsonBody(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }
}
