/*
 * Organisation tree node linked to its parent through pid. It has getters for all fields but
 * setters only for pid and name, so leaf and count can only come from a server reply.
 */
package com.dorvoro.gps.entity;

import java.io.Serializable;

/**
 * 组织树节点（WxSpeical_GetHoldName / WxSpeical_GetNodeList）。leaf = the node has no child
 * nodes; count = number of vehicles, shown when "is_show_count" is on.
 */
public class NodeEntity implements Serializable {
    private String id;
    private String pid;
    private String name;
    private boolean leaf;
    private int count;

    /**
     * For Gson.
     */
    private NodeEntity() {
    }

    /**
     * A node built in code has leaf false and count 0, since no setter exists for either.
     */
    public NodeEntity(String id, String pid, String name) {
        this.id = id;
        this.pid = pid;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public int getCount() {
        return count;
    }
}
