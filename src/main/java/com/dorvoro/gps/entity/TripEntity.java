/*
 * One trip: start and end place, start and end time, and duration text.
 */
package com.dorvoro.gps.entity;

/**
 * 行程（GetTripData）
 */
public class TripEntity {
    public String startplace;
    public String endplace;
    public String starttime;
    public String endtime;
    public String timeSpan;// 行程时长
}
