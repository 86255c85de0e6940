/*
 * One user search hit: its id, the id of its parent holder and its display name.
 */
package com.dorvoro.gps.entity;

/**
 * 用户搜索结果（WxSpeical_SearchUser2）
 */
public class SearchEntity {
    public String id;
    public String parentHoldId;
    public String value;// 名称
}
