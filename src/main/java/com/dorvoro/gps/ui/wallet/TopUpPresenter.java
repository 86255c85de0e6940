/*
 * Drives the top-up payment for TopUpContract's view: pay asks the server for an order string and
 * setAliPay hands it to the Alipay SDK on a worker thread. The SDK's result map is posted to the
 * view's Handler. checkPayStatus then reads the order number from the result, and the server's
 * paid flag is passed straight to payEntryResult. Unlike the pay-entry presenter, no follow-up
 * request is made after a successful check.
 */
package com.dorvoro.gps.ui.wallet;

import android.os.Message;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.alipay.sdk.app.PayTask;
import com.dorvoro.gps.entity.PayEntity;
import com.dorvoro.gps.entity.PayResult;
import com.dorvoro.gps.util.PayUtil;
import com.dorvoro.gps.util.UserHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TopUpPresenter extends BasePresenter<TopUpContract.Model, TopUpContract.View> {

    public TopUpPresenter(TopUpContract.View view) {
        super(new TopUpModel(), view);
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
     * payV2 waits for the Alipay payment UI to return, so it runs on a new thread. The result map
     * is sent to the view's Handler as a Message with what = 1.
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




    public void checkPayStatus(PayResult result) {
        try {
            // The order number is nested: the "alipay_trade_app_pay_response" entry is read as a
            // string, parsed again, and out_trade_no taken from it. Any missing key or malformed
            // text throws JSONException and is reported as failure.
            JSONObject jo = new JSONObject(result.getResult());
            String value = jo.getString("alipay_trade_app_pay_response");
            JSONObject response = new JSONObject(value);
            String orderNo = response.getString("out_trade_no");

            Map<String, Object> params = new HashMap<>();
            params.put("loginKey", UserHelper.getUserEntity().LoginKey);
            params.put("orderNo", orderNo);

            mModel.checkPayStatus(params)
                    .compose(RxUtils.applyDefaultSchedulers(mView))
                    .subscribe(new CommonObserver<PayEntity>() {
                        @Override
                        public void onNext(PayEntity payEntity) {
                            mView.payEntryResult(payEntity.isSuccess);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            mView.payEntryResult(false);
        }
    }

}
