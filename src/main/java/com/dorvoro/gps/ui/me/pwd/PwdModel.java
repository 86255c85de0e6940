/*
 * Implements the password-change model by handing the parameter map straight to the ApiHelper
 * API's updatePwd call and returning its Observable unchanged.
 */
package com.dorvoro.gps.ui.me.pwd;

import com.solvatro.fk.mvp.model.BaseModel;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.BaseData;

import io.reactivex.Observable;

import java.util.Map;

public class PwdModel extends BaseModel implements PwdContract.Model {
    @Override
    public Observable<BaseData> updatePwd(Map<String, Object> parms) {
        return ApiHelper.getVdfApi().updatePwd(parms);
    }
}
