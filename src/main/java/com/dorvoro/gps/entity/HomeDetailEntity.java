/*
 * Home chart reply: a list of labelled counts, one entry per chart item.
 */
package com.dorvoro.gps.entity;

import java.util.List;

/**
 * 首页图表数据（WxGetOnlineInfo / WxGetOfflineInfo / WxGetNewDeviceInfo90 / WxGetSimcardInfo）
 */
public class HomeDetailEntity {
    public List<Detail> data;

    public static class Detail {
        public String name;
        public int count;
    }
}
