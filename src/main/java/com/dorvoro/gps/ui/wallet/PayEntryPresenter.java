/*
 * Runs the Alipay top-up flow and wallet loading for a pay-entry screen, using the model and view
 * held by BasePresenter. loadWalletInfo fetches the wallet and drives the view's loading, content
 * and error states. pay asks the server for an order string, and setAliPay hands it to the Alipay
 * SDK on a worker thread, posting the SDK's result map to the view's Handler. checkPayStatus then
 * reads the order number from that result, asks the server whether the order was paid, and only on
 * success calls woPay before reporting the outcome through payEntryResult.
 */
package com.dorvoro.gps.ui.wallet;

import android.os.Message;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.alipay.sdk.app.PayTask;
import com.dorvoro.gps.entity.PayEntity;
import com.dorvoro.gps.entity.PayResult;
import com.dorvoro.gps.entity.WalletEntity;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.PayUtil;
import com.dorvoro.gps.util.UserHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PayEntryPresenter extends BasePresenter<PayEntryContract.Model, PayEntryContract.View> {

    public PayEntryPresenter(PayEntryContract.View view) {
        super(new PayEntryModel(), view);
    }

    /**
     * 加载钱包信息
     */
    public void loadWalletInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("HoldID", UserHelper.getUserEntity().ObjectID);

        // The view shows the loading state when the request is subscribed. showContent runs only
        // on completion, so after an error the error state set in onError stays on screen.
        mModel.loadWallet(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showStateLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> mView.showContent())
                .subscribe(new CommonObserver<WalletEntity>() {
                    @Override
                    public void onNext(WalletEntity walletEntity) {
                        mView.notifyWallet(walletEntity);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        mView.showStateError();
                    }
                });
    }

    /**
     * 支付宝支付
     *
     * @param money 充值金额
     */
    public void pay(int money) {
        // Without the Alipay app nothing is requested from the server; the view is told and the
        // method ends.
        if (!PayUtil.isAliPayInstalled()) {
            mView.notFindAliPay();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("totalPoints", money);

        mModel.pay(params)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {


                        // The body is the order string for the Alipay SDK. An empty body counts as
                        // failure and no payment UI is opened; if reading the bytes fails, that is
                        // reported as failure too.
                        if (responseBody.contentLength() == 0) {
                            mView.payEntryResult(false);
                        } else {
                            try {
                                setAliPay(new String(responseBody.bytes()));
                            } catch (IOException e) {
                                e.printStackTrace();
                                mView.payEntryResult(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        mView.payEntryResult(false);
                    }
                });
    }

    /**
     * payV2 waits until the Alipay payment UI returns, so it runs on a new thread rather than the
     * caller's. Its result map reaches the UI side only as a Message with what = 1 sent to the
     * view's Handler.
     */
    private void setAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mView.getContext());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mView.getHandler().sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Builds the request with the login key, an ObjectIDs array holding one element (the current
     * device id parsed as an Integer) and the view's pay year. It returns the Observable
     * unsubscribed, so the caller decides when the request runs.
     */
    public Observable<ResponseBody> woPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("ObjectIDs", new Integer[]{Integer.valueOf(DeviceUtil.getCurrentDevice().id)});
        params.put("PayYear", mView.getPayYear());

        return mModel.woPay(params);
    }

    public void checkPayStatus(PayResult result) {
        try {
            // The SDK result is JSON whose "alipay_trade_app_pay_response" entry is read as a
            // string and parsed again to get out_trade_no. A missing key or malformed text throws
            // JSONException, which is reported as a failed payment.
            JSONObject jo = new JSONObject(result.getResult());
            String value = jo.getString("alipay_trade_app_pay_response");
            JSONObject response = new JSONObject(value);
            String orderNo = response.getString("out_trade_no");

            Map<String, Object> params = new HashMap<>();
            params.put("loginKey", UserHelper.getUserEntity().LoginKey);
            params.put("orderNo", orderNo);

            // woPay runs only when the server says the order succeeded. Otherwise the chain ends
            // in an error, so onError reports failure. A true result therefore needs both requests
            // to succeed.
            mModel.checkPayStatus(params)
                    .flatMap(new Function<PayEntity, ObservableSource<ResponseBody>>() {
                        @Override
                        public ObservableSource<ResponseBody> apply(PayEntity payEntity) throws Exception {
                            if (payEntity.isSuccess) return woPay();
                            return Observable.error(new Throwable("终止啦"));
                        }
                    }).compose(RxUtils.applyDefaultSchedulers(mView))
                    .subscribe(new CommonObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            mView.payEntryResult(true);
                        }

                        @Override
                        public void onError(Throwable ex) {
                            mView.payEntryResult(false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            mView.payEntryResult(false);
        }
    }


}
