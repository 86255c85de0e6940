package com.dorvoro.gps.event;

/**
 * 分享车辆事件
 */
public class ShareEvent {
}
