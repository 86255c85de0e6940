/*
 * One row of the user list: holder id, login name, password and creation time.
 */
package com.dorvoro.gps.entity;

/**
 * 用户列表项（QueryHold）
 */
public class TaskUserEntity {
    public int HoldID;
    public String UserName;
    public String UserPassword;
    public String CreateTime;
}
