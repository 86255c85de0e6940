/*
 * Parent-node reply: the node id, the id of its parent holder and its display name.
 */
package com.dorvoro.gps.entity;

/**
 * 上级节点（WxGetNodeInfo）
 */
public class ParentNodeEntity {
    public String id;
    public String parentHoldId;
    public String value;// 名称
}
