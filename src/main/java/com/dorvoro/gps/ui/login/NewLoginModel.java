/*
 * Forwards each login request map unchanged to the API client from ApiHelper and returns the
 * resulting Observable.
 */
package com.dorvoro.gps.ui.login;

import com.solvatro.fk.mvp.model.BaseModel;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.UserEntity;

import io.reactivex.Observable;

import java.util.Map;

public class NewLoginModel extends BaseModel implements NewLoginContract.Model{

    @Override
    public Observable<UserEntity> doLogin(String userName, Map<String, Object> map) {
        // userName is not sent on its own; the presenter has already put it into the map under
        // UserName.
        return ApiHelper.getVdfApi().doLoginAccount(map);
    }

    @Override
    public Observable<BaseData> sendVCode(Map<String, Object> map) {
        return ApiHelper.getVdfApi().sendVCode(map);
    }

    @Override
    public Observable<UserEntity> codeLogin(Map<String, Object> map) {
        return ApiHelper.getVdfApi().codeLogin(map);
    }
}
