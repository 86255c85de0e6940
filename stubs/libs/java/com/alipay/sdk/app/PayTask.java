// Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android), which no registry here serves:
// a plain stand-in (the real payment service is not available here). No payment can be made, so
// payV2 answers as if the user cancelled (resultStatus 6001), unless a test set the next result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only (never set by the app): the result the next payV2 call returns, once.
     * Keys as Alipay's: resultStatus ("9000" paid, "6001" cancelled, ...), result, memo.
     */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result == null ? null : new HashMap<>(result);
    }

    /** Called on a worker thread, as with Alipay. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            if (nextResult != null) {
                Map<String, String> result = nextResult;
                nextResult = null;
                return result;
            }
        }
        // orderInfo and showPayLoading are ignored and no payment page opens, unlike Alipay's
        // PayTask, which shows its pay UI.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消（支付服务不可用）");
        result.put("result", "");
        return result;
    }
}
