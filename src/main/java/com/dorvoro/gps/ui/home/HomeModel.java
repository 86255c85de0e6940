/*
 * Serves the home screen's two requests: a summary load, and a detail load whose relative path the
 * caller picks. Both post the map as JSON through the shared API and return its Observable
 * untouched.
 */
package com.dorvoro.gps.ui.home;

import androidx.annotation.NonNull;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.HomeDetailEntity;
import com.dorvoro.gps.entity.HomeEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pass-through to the home endpoints; both send the map as a JSON body.
 */
public class HomeModel extends BaseModel implements HomeContract.Model {
    @Override
    public Observable<HomeEntity> loadHomeData(@NonNull Map<String, Object> params) {
        // @NonNull is only an annotation here; a null map would still be serialised, as the JSON
        // null.
        return ApiHelper.getVdfApi().loadHomeData(toJsonBody(params));
    }

    /**
     * url is one of VDFApi.ONLINE, OFFLINE or DEVICE and becomes the whole relative path.
     */
    @Override
    public Observable<HomeDetailEntity> loadDetail(@NonNull String url, @NonNull Map<String, Object> params) {
        // The same body shape goes to whichever endpoint url names, so the map must suit that
        // endpoint.
        return ApiHelper.getVdfApi().loadHomeDetail(url, toJsonBody(params));
    }

    /**
     * Serialises the map with Gson into the JSON body the @Body endpoints expect.
     */
    private static RequestBody toJsonBody(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }
}
