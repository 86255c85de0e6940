/*
 * Connects the user detail screen to its model. Each request builds a parameter map that includes
 * the logged-in user's loginKey. The request runs through the shared schedulers, and on a
 * successful response the matching view callback is called: showDetail for a load, modifySuc for a
 * save.
 */
package com.dorvoro.gps.ui.details.user;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.TaskUserDetailEntity;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserDetailPresenter extends BasePresenter<UserDetailContract.Model, UserDetailContract.View> {


    public UserDetailPresenter(UserDetailContract.View view) {
        super(new UserDetailModel(), view);
    }

    /**
     * holdId 0 is sent as is when a new user is being created. The response always goes to
     * showDetail.
     */
    public void queryUserDetail(int holdId) {
        Map<String, Object> params = new HashMap<>();
        // The key is "HoldID" here, the same name the detail screen reads from its intent.
        params.put("HoldID", holdId);
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        mModel.queryUserDetail(params)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<TaskUserDetailEntity>() {
                    @Override
                    public void onNext(TaskUserDetailEntity entity) {
                        mView.showDetail(entity);
                    }
                });
    }

    public void modifyDetail(TaskUserDetailEntity.HoldBean hold) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        // The hold object edited by the screen is sent whole as "newItem". "newFun" is always an
        // empty list.
        params.put("newItem", hold);
        params.put("newFun", new ArrayList<>());
        mModel.modifyUser(params)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData baseData) {
                        mView.modifySuc();
                    }
                });
    }
}
