/*
 * Payment status reply with one flag telling whether the payment succeeded.
 */
package com.dorvoro.gps.entity;

/**
 * 支付结果查询（IsWxPaySuccess）
 */
public class PayEntity {
    public boolean isSuccess;
}
