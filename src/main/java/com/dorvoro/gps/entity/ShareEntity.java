/*
 * Share state reply holding the share link and its token.
 */
package com.dorvoro.gps.entity;

/**
 * 分享状态（api/orderuser/sharestate）
 */
public class ShareEntity {
    public String Link;
    public String Token;
}
