/*
 * Declares what TopUpPresenter needs from its screen and its data source. The view reports a
 * missing Alipay app and the payment outcome, and supplies the Handler and Activity used for the
 * Alipay SDK call. The model fetches the order string and the order's paid status.
 */
package com.dorvoro.gps.ui.wallet;

import android.app.Activity;
import android.os.Handler;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.PayEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public interface TopUpContract {
    interface View extends IView {
        /**
         * not find ali pay app
         */
        void notFindAliPay();

        /**
         * notify pay result
         *
         * @param result whether the payment succeeded
         */
        void payEntryResult(boolean result);

        /**
         * Receives the Message carrying the Alipay SDK's result map.
         */
        Handler getHandler();

        /**
         * Passed to the Alipay SDK's PayTask, which needs an Activity.
         */
        Activity getContext();
    }

    interface Model extends IModel {
        /**
         * Emits the raw response whose body is the order string handed to the Alipay SDK.
         */
        Observable<ResponseBody> pay(Map<String, Object> params);

        Observable<PayEntity> checkPayStatus(Map<String, Object> params);
    }
}
