/*
 * Pairs the view callback that receives a loaded wallet with the model call that fetches it as an
 * Observable from a map of request parameters.
 */
package com.dorvoro.gps.ui.wallet;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.WalletEntity;

import io.reactivex.Observable;

import java.util.Map;

public interface WalletContract {

    interface View extends IView {
        void notifyWallet(WalletEntity walletEntity);
    }

    interface Model extends IModel {
        Observable<WalletEntity> loadWallet(Map<String, Object> map);
    }
}
