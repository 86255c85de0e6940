/*
 * Push settings reply: a hexadecimal flag set and the master switch, both kept as text.
 */
package com.dorvoro.gps.entity;

/**
 * 推送设置（GetPushFlag / SetPushFlag）
 */
public class PushEntity {
    public String WXPushFlag;// 十六进制，每一位为一种推送
    public String MainPushFlag;// 总开关
}
