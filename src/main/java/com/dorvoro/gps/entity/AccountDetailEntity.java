/*
 * Account detail reply: the name of the owning user plus the editable account record itself.
 */
package com.dorvoro.gps.entity;

/**
 * 账号详情（QueryUserDetail）。user is sent back as "newItem" by ModifyUser.
 */
public class AccountDetailEntity {
    public HoldInfoBean holdInfo;// 所属用户
    public Info user;

    public static class HoldInfoBean {
        public String Name;
    }

    public static class Info {
        public int UserID;// 0 = new account
        /**
         * Boxed so that a HoldID missing from the JSON stays null under Gson instead of becoming
         * 0.
         */
        public Integer HoldID;
        public String RealName;
        public String UserName;
        public String UserPassword;
        public String StartTime;
        public String EndTime;
        public String Remark;
    }
}
