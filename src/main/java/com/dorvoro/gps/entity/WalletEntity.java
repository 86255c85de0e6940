/*
 * Wallet reply: the total balance and two whole-number yearly prices.
 */
package com.dorvoro.gps.entity;

/**
 * 钱包（QueryWalletInfo）。key_price / key_price2: yearly service price of a wireless / wired
 * device.
 */
public class WalletEntity {
    public double TotalBalance;
    public int key_price;
    public int key_price2;
}
