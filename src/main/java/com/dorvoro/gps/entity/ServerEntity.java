/*
 * A selectable server: a display name plus its host, both public fields set by the constructor.
 */
package com.dorvoro.gps.entity;

import java.io.Serializable;

/**
 * 服务器（名称 + 地址 "ip" 或 "ip:port"）
 */
public class ServerEntity implements Serializable {
    public String name;
    public String host;

    public ServerEntity(String name, String host) {
        this.name = name;
        this.host = host;
    }
}
