/*
 * Implements the model side of ContorlContract by handing each request to ApiHelper.getVdfApi()
 * and returning the Observable it gives without subscribing. Five calls pass the parameter map on
 * as is. loadVehicles instead serialises the map with Gson into a JSON request body.
 */
package com.dorvoro.gps.ui.contorl;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.NodeEntity;
import com.dorvoro.gps.entity.ParentNodeEntity;
import com.dorvoro.gps.entity.VehicleEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ContorlModel extends BaseModel implements ContorlContract.Model {
    @Override
    public Observable<NodeEntity> loadGenNode(Map<String, Object> params) {
        return ApiHelper.getVdfApi().loadGenNode(params);
    }

    @Override
    public Observable<List<NodeEntity>> loadChildNodes(Map<String, Object> params) {
        return ApiHelper.getVdfApi().loadChildNodes(params);
    }

    @Override
    public Observable<ParentNodeEntity> loadParentNode(Map<String, Object> params) {
        return ApiHelper.getVdfApi().loadParentNode(params);
    }

    @Override
    public Observable<ResponseBody> addFocus(Map<String, Object> params) {
        return ApiHelper.getVdfApi().addFocus(params);
    }

    @Override
    public Observable<ResponseBody> removeFocus(Map<String, Object> params) {
        return ApiHelper.getVdfApi().removeFocus(params);
    }

    @Override
    public Observable<List<VehicleEntity>> loadVehicles(Map<String, Object> params) {
        // A new Gson is made per call. A map with the single entry "a" to 1 becomes the body
        // {"a":1}, sent as application/json with charset utf-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        return ApiHelper.getVdfApi().loadVehicles(body);
    }
}
