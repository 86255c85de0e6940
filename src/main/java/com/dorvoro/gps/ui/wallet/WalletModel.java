/*
 * Loads the wallet for the wallet screen. The map is serialised to JSON, and the API's Observable
 * of WalletEntity is returned as is, using the same endpoint and encoding as the pay entry model.
 */
package com.dorvoro.gps.ui.wallet;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.WalletEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pass-through to the wallet endpoint, which takes the map as a JSON body.
 */
public class WalletModel extends BaseModel implements WalletContract.Model {
    @Override
    public Observable<WalletEntity> loadWallet(Map<String, Object> params) {
        return ApiHelper.getVdfApi().loadWallet(toJsonBody(params));
    }

    /**
     * Serialises the map with Gson into the JSON body the @Body endpoints expect.
     */
    private static RequestBody toJsonBody(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }
}
