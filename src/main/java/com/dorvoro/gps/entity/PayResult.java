/*
 * Wraps the Alipay payment result map and keeps only its result entry; a null map or a missing key
 * leaves that entry null, and resultStatus and memo are dropped.
 */
package com.dorvoro.gps.entity;

import java.util.Map;

/**
 * Result map of Alipay's PayTask.payV2 (keys resultStatus, result, memo).
 */
public class PayResult {
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            result = rawResult.get("result");
        }
    }

    /**
     * The "result" entry: Alipay's JSON reply (alipay_trade_app_pay_response ...).
     */
    public String getResult() {
        return result;
    }
}
