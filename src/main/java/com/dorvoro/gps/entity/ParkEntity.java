/*
 * One parking stop: place, start and end time, duration text and coordinates.
 */
package com.dorvoro.gps.entity;

/**
 * 停车点（WxParkList）
 */
public class ParkEntity {
    public String Place;// 停车地点
    public String StartTime;
    public String EndTime;
    public String ParkMinutes;// 停车时长
    public double Lat;
    public double Lon;
}
