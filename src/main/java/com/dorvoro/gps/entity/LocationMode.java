/*
 * Lists the position sources a report can use; DeviceEntity.getMode chooses one from locationType.
 */
package com.dorvoro.gps.entity;

/**
 * 定位方式：GPS定位，基站定位，WIFI定位
 */
public enum LocationMode {
    GPS, WIFI, LBS
}
