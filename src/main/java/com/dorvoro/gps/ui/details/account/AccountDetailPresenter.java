/*
 * Loads one account's detail and saves changes to it. Each request carries the signed-in user's
 * LoginKey and passes its single result to the view. Only onNext is overridden, so what happens on
 * a failed request is left to CommonObserver.
 */
package com.dorvoro.gps.ui.details.account;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.dorvoro.gps.entity.AccountDetailEntity;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountDetailPresenter extends BasePresenter<AccountDetailContract.Model, AccountDetailContract.View> {
    public AccountDetailPresenter(AccountDetailContract.View view) {
        super(new AccountDetailModel(), view);
    }


    public void queryAccountDetail(int userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("UserID", userId);
        map.put("loginKey", UserHelper.getUserEntity().LoginKey);
        mModel.queryAccountDetail(map)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<AccountDetailEntity>() {
                    @Override
                    public void onNext(AccountDetailEntity accountDetailEntity) {
                        mView.showDetail(accountDetailEntity);
                    }
                });
    }

    public void modifyDetail(AccountDetailEntity.Info info) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginKey", UserHelper.getUserEntity().LoginKey);
        // The edited Info object goes in whole under newItem, with an empty list under newFun.
        map.put("newItem", info);
        map.put("newFun", new ArrayList<>());
        mModel.modifyAccount(map)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData baseData) {
                        // Only a delivered response reaches modifySuc, which closes the screen.
                        mView.modifySuc();
                    }
                });
    }
}
