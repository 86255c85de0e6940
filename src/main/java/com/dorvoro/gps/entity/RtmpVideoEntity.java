/*
 * Carries the one stream URL returned for a vehicle's live RTMP video.
 */
package com.dorvoro.gps.entity;

/**
 * 车辆实时rtmp视频
 */

public class RtmpVideoEntity {
    public String URL;
}
