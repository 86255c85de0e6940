/*
 * Data holder for one account-list row; its field names match the server's JSON keys.
 */
package com.dorvoro.gps.entity;

/**
 * 账号列表项（QueryUser）
 */
public class AccountEntity {
    public int UserID;
    public String UserName;//账号
    public String RealName;//姓名
    public String UserTypeName;//账号类型
    public String StartTime;
    public String EndTime;
}
