/*
 * Wraps the device detail query, the device change and the photo upload in Observables from
 * ApiHelper's API. The first two turn the caller's map into a JSON body via toJsonBody; the upload
 * sends the file as multipart form data to a URL the caller passes, and returns the raw
 * ResponseBody for the caller to read.
 */
package com.dorvoro.gps.ui.details.device;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.DeviceDetailEntity;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Pass-through to the device detail endpoints. Detail and save take a JSON body; the photo goes
 * up as one multipart file part.
 */
public class DeviceDetailModel extends BaseModel implements DeviceDetailContract.Model {
    @Override
    public Observable<DeviceDetailEntity> queryDeviceDetail(Map<String, Object> paramsMap) {
        // The map's keys become JSON keys; the reply is parsed as DeviceDetailEntity.
        return ApiHelper.getVdfApi().loadDeviceDetail(toJsonBody(paramsMap));
    }

    @Override
    public Observable<BaseData> modifyDevice(Map<String, Object> map) {
        return ApiHelper.getVdfApi().modifyDevice(toJsonBody(map));
    }

    @Override
    public Observable<ResponseBody> uploadPhoto(String url, File file) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The form field is named "file" and the upload's file name is the local file's name, e.g.
        // "plate.jpg".
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        // The URL is passed through unchanged to the endpoint.
        return ApiHelper.getVdfApi().uploadPhoto(url, part);
    }

    /**
     * Serialises the map with Gson into the JSON body the @Body endpoints expect.
     */
    private static RequestBody toJsonBody(Map<String, Object> params) {
        // Example: {"id": 7} becomes {"id":7}; a new Gson is made per call.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }
}
