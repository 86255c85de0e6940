/*
 * One top-up option built in code, with a title, a description and the amount to pay.
 */
package com.dorvoro.gps.entity;

/**
 * 充值档位
 */
public class TopUpEntity {
    public String title;
    public String detail;
    public int payMoney;

    public TopUpEntity(String title, String detail, int payMoney) {
        this.title = title;
        this.detail = detail;
        this.payMoney = payMoney;
    }
}
