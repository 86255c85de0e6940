/*
 * Two counters for the device summary: all devices, and those currently online.
 */
package com.dorvoro.gps.entity;

/**
 * 设备总数与在线数（WxSpeical_GetTableCount）
 */
public class DeviceCountEntity {
    public int totalCount;
    public int onlineCount;
}
