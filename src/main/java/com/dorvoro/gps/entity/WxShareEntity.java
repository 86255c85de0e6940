/*
 * Location share reply: the share link and its time range, plus the WeChat users who opened it,
 * whose nicknames must be URL-decoded before display.
 */
package com.dorvoro.gps.entity;

import java.util.List;

/**
 * 位置分享（GetShareUser）。share.TimeRange = [start, end] as yyyy-MM-dd HH:mm:ss.
 */
public class WxShareEntity {
    public Share share;
    public List<Info> list;// 查看过分享的微信用户

    public static class Share {
        public String Link;
        public List<String> TimeRange;
    }

    public static class Info {
        public String NickName;// URL 编码
        public String LastOpenTime;
        public String HeadImgUrl;
    }
}
