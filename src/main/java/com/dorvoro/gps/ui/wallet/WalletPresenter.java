/*
 * Builds request parameters from the current user, asks the model for the wallet and pushes each
 * result it emits to the view.
 */
package com.dorvoro.gps.ui.wallet;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.dorvoro.gps.entity.WalletEntity;
import com.dorvoro.gps.util.UserHelper;

import java.util.HashMap;
import java.util.Map;

public class WalletPresenter extends BasePresenter<WalletContract.Model,WalletContract.View> {

    public WalletPresenter(WalletContract.View view) {
        super(new WalletModel(),view);
    }

    public void loadWallet(){
        Map<String,Object> params = new HashMap<>();
        // Both values come from the stored user entity, fetched twice, so a logged-in user entity
        // must be present when this runs.
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("HoldID", UserHelper.getUserEntity().ObjectID);
        // Scheduling comes from RxUtils with the view passed in; only onNext is overridden, so
        // errors get whatever CommonObserver does by default.
        mModel.loadWallet(params).compose(RxUtils.applyDefaultSchedulers(mView)).subscribe(new CommonObserver<WalletEntity>() {
            @Override
            public void onNext(WalletEntity walletEntity) {
                mView.notifyWallet(walletEntity);
            }
        });
    }
}
