/*
 * Turns a fence entity into a save request and reports success to the detail screen. The login key
 * comes from the current user, and the entity's object id, region and setting go into the same
 * parameter map. Only a successful emission reaches the view.
 */
package com.dorvoro.gps.ui.fence;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.dorvoro.gps.entity.FenceEntity;
import com.dorvoro.gps.util.UserHelper;

import java.util.HashMap;
import java.util.Map;

public class FenceDetailPresenter extends BasePresenter<FenceDetailContract.Model, FenceDetailContract.View> {

    public FenceDetailPresenter(FenceDetailContract.View view) {
        super(new FenceDetailModel(), view);
    }

    public void saveFence(FenceEntity entity) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("ObjectID", entity.ObjectID);
        // Region and Setting go in as objects, so the values the activity wrote into them just
        // before the call are what get sent.
        params.put("Region", entity.getRegion());
        params.put("Setting", entity.getSetting());

        mModel.saveFence(params)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<FenceEntity>() {
                    @Override
                    public void onNext(FenceEntity dataEntity) {
                        mView.saveFenceSuc();
                    }
                });
    }
}
