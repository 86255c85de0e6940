/*
 * Forwards main-screen requests to the API object returned by ApiHelper.getVdfApi().
 */
package com.dorvoro.gps.ui.main;

import com.solvatro.fk.mvp.model.BaseModel;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.BaseData;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class MainModel extends BaseModel implements MainContract.Model{

    @Override
    public Observable<BaseData> setPushId(Map<String, Object> map) {
       // A null map yields null rather than an Observable; both presenter callers build a new map,
       // so they never pass null.
       return map==null?null:(ApiHelper.getVdfApi().setPushId(map));
    }

    @Override
    public Observable<ResponseBody> checkVersion(String version) {
        return ApiHelper.getVdfApi().checkVersion(version);
    }

}
