/*
 * Track reply: a list of points with raw and corrected coordinates, speed, heading, times, status
 * and mileage, all kept as strings for the caller to parse.
 */
package com.dorvoro.gps.entity;

import java.util.List;

/**
 * 轨迹数据（GetTrackData2）。Text values; GPSTime as yyyy/MM/dd HH:mm:ss.
 */
public class TrackEntity {
    public List<Detail> List;

    public static class Detail {
        public String Lat;
        public String Lon;
        public String rLat;// 纠偏后纬度
        public String rLon;// 纠偏后经度
        public String Speed;
        public String Direct;// 方向角
        public String DirectDes;// 方向描述
        public String GPSTime;
        public String RcvTime;
        public String StatusDes;
        public String Mileage;
    }
}
