/*
 * Fetches user info by passing the request map straight to the API helper's loadUserInfo call and
 * returning its Observable.
 */
package com.dorvoro.gps.ui.splash;

import com.solvatro.fk.mvp.model.BaseModel;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.UserEntity;

import io.reactivex.Observable;

import java.util.Map;

public class SplashModel extends BaseModel implements SplashContract.Model{


    @Override
    public Observable<UserEntity> loadUserInfo(Map<String, Object> map) {
        return ApiHelper.getVdfApi().loadUserInfo(map);
    }
}
