/*
 * Home summary reply holding the alarm and device counters and the online rate, one field per
 * statistic, named as in the server's JSON.
 */
package com.dorvoro.gps.entity;

/**
 * 首页统计（WxHomeData）。Text values, shown as they are.
 */
public class HomeEntity {
    public String lowBatteryCount;// 低电
    public String fallOffCount;// 脱落
    public String cutOffCount;// 断电
    public String regionCount;// 围栏
    public String simExpiredCount;// SIM卡到期
    public String onlineRate;// 在线率
    public String overOfflineCount;// 长期离线
    public String recentAddedCount;// 最近新增
}
