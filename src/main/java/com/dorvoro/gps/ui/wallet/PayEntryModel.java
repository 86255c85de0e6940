/*
 * Backs the pay entry screen with four API calls: the wallet balance, two payment calls that
 * return a raw response body, and the payment status check. Each method only encodes the map and
 * returns the API's Observable. Parsing the raw bodies from pay and woPay is left to the caller,
 * and the status check expects its map unencoded while the rest expect JSON.
 */
package com.dorvoro.gps.ui.wallet;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.PayEntity;
import com.dorvoro.gps.entity.WalletEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Pass-through to the wallet and payment endpoints. All but the pay status check (a form post)
 * take a JSON body.
 */
public class PayEntryModel extends BaseModel implements PayEntryContract.Model {
    @Override
    public Observable<WalletEntity> loadWallet(Map<String, Object> params) {
        return ApiHelper.getVdfApi().loadWallet(toJsonBody(params));
    }

    @Override
    public Observable<ResponseBody> pay(Map<String, Object> params) {
        // The ResponseBody is passed up unparsed, so the caller must read and close it.
        return ApiHelper.getVdfApi().pay(toJsonBody(params));
    }

    @Override
    public Observable<ResponseBody> woPay(Map<String, Object> params) {
        return ApiHelper.getVdfApi().woPay(toJsonBody(params));
    }

    @Override
    public Observable<PayEntity> checkPayStatus(Map<String, Object> params) {
        // Unlike the other three, the status check sends the map without JSON conversion.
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
