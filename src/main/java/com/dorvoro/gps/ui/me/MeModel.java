/*
 * Fetches the profile screen's share state by forwarding to loadShareState on the API object from
 * ApiHelper.getVdfApi().
 */
package com.dorvoro.gps.ui.me;

import com.solvatro.fk.mvp.model.BaseModel;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.ShareEntity;

import io.reactivex.Observable;

public class MeModel extends BaseModel implements MeContract.Model {


    @Override
    public Observable<ShareEntity> loadShareCount() {
        return ApiHelper.getVdfApi().loadShareState();
    }
}
