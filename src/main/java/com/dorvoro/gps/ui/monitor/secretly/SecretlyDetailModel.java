/*
 * Builds the two kinds of request body that the presenter's chain needs, a multipart part per
 * photo and a JSON body for the record, and passes each to the shared API.
 */
package com.dorvoro.gps.ui.monitor.secretly;

import com.solvatro.fk.mvp.model.BaseModel;
import com.google.gson.Gson;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.BaseData;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Pass-through to the photo upload and the add-record endpoint (JSON body).
 */
public class SecretlyDetailModel extends BaseModel implements SecretlyDetailContract.Model {
    @Override
    public Observable<ResponseBody> uploadPhoto(String url, File file) {
        // The file is read from disk when the request is written, not here.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The form field is named "file", and the part's filename is the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        return ApiHelper.getVdfApi().uploadPhoto(url, part);
    }

    @Override
    public Observable<BaseData> addDetail(Map<String, Object> params) {
        // The same map-to-JSON conversion the other models use, written inline.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        return ApiHelper.getVdfApi().addsecretlydetail(body);
    }
}
