/*
 * Passes the tie request map unchanged to the API client from ApiHelper and returns the resulting
 * Observable.
 */
package com.dorvoro.gps.ui.login;

import com.solvatro.fk.mvp.model.BaseModel;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.UserEntity;

import io.reactivex.Observable;

import java.util.Map;

public class TideModle extends BaseModel implements TideContract.Model {

    @Override
    public Observable<UserEntity> tideMobile(Map<String, Object> map) {
        return ApiHelper.getVdfApi().tideMobile(map);
    }
}
