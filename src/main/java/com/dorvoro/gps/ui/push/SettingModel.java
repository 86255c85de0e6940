/*
 * Forwards push flag load and save requests, with their parameter maps unchanged, to the matching
 * calls on the API object from ApiHelper. It holds no state and does no decoding.
 */
package com.dorvoro.gps.ui.push;

import com.solvatro.fk.mvp.model.BaseModel;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.PushEntity;

import io.reactivex.Observable;

import java.util.Map;

public class SettingModel extends BaseModel implements SettingContract.Model {
    @Override
    public Observable<PushEntity> loadPushFlag(Map<String, Object> params) {
        return ApiHelper.getVdfApi().loadPushFlag(params);
    }

    @Override
    public Observable<PushEntity> savePushFlag(Map<String, Object> params) {
        return ApiHelper.getVdfApi().savePushFlag(params);
    }
}
