package com.dorvoro.gps.event;

/**
 * 余额充值成功事件
 */
public class WalletEvent {
}
