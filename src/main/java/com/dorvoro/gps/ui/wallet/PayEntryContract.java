/*
 * Declares both sides of the payment screen. The view shows wallet data and load states, reports
 * results, and supplies the chosen year count, a Handler and its Activity. The model wraps wallet
 * loading, pay, woPay and the status check as Observables over request maps.
 */
package com.dorvoro.gps.ui.wallet;

import android.app.Activity;
import android.os.Handler;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.PayEntity;
import com.dorvoro.gps.entity.WalletEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public interface PayEntryContract {

    interface View extends IView {

        void notifyWallet(WalletEntity walletEntity);

        void showStateLoading();

        void showContent();

        void showStateError();

        void payEntryResult(boolean success);

        void notFindAliPay();

        int getPayYear();

        Handler getHandler();

        Activity getContext();

    }

    interface Model extends IModel {
        Observable<WalletEntity> loadWallet(Map<String, Object> params);

        Observable<ResponseBody> pay(Map<String, Object> params);

        Observable<ResponseBody> woPay(Map<String, Object> params);

        Observable<PayEntity> checkPayStatus(Map<String, Object> params);
    }
}
