/*
 * One wallet ledger entry. The sign of OccurMoney tells income from spending, and RemainMoney is
 * the balance after the entry.
 */
package com.dorvoro.gps.entity;

import java.io.Serializable;

/**
 * 钱包流水（QueryWalletList）
 */
public class ConsumeEntity implements Serializable {
    public String OrderNO;
    public String OccurName;// 名称
    public String OccurTime;
    public double OccurMoney;// >0 收入, <0 支出
    public double RemainMoney;// 余额
}
