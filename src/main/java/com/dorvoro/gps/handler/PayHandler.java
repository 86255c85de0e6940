/*
 * Receives payment-result messages on the handler's thread and passes them to the payment screen
 * that created the handler. The activity is held only weakly, so the handler does not stop a
 * closed screen from being collected.
 */
package com.dorvoro.gps.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.dorvoro.gps.entity.PayResult;
import com.dorvoro.gps.ui.wallet.PayEntryActivity;
import com.dorvoro.gps.ui.wallet.TopUpActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PayHandler extends Handler {

    private WeakReference<Activity> mWeakReference;

    public PayHandler(Activity activity) {
        mWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // Only what == 1 is handled, and msg.obj must then be a Map, or the cast throws
        // ClassCastException.
        if (msg.what == 1) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            // 实际应用中，请对接收到的交易结果进行数据签名的验签，确认交易的真实性。
            // 不可依赖客户端的验证更新订单状态。
            PayResult payResult = new PayResult(result);

            // If the activity was already collected, getActivity returns null and both instanceof
            // checks fail, so the result is dropped.
            if (getActivity() instanceof PayEntryActivity) {
                ((PayEntryActivity) getActivity()).checkPayStatus(payResult);
            }
            if (getActivity() instanceof TopUpActivity) {
                ((TopUpActivity) getActivity()).checkPayStatus(payResult);
            }
        }
    }

    private Activity getActivity() {
        return mWeakReference.get();
    }
}
