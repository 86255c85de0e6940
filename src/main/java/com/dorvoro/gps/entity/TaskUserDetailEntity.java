/*
 * User detail reply wrapping one editable holder record, including its parent holder and login
 * credentials.
 */
package com.dorvoro.gps.entity;

/**
 * 用户详情（QueryHoldDetail）。hold is sent back as "newItem" by ModifyHold.
 */
public class TaskUserDetailEntity {
    public HoldBean hold;

    public static class HoldBean {
        public int HoldID;// 0 = new user
        /**
         * Boxed so that a missing parent stays null under Gson rather than becoming 0.
         */
        public Integer ParentHoldID;
        public String ParentHoldName;
        public int UserID;
        public String Name;
        public String UserName;
        public String UserPassword;
        public String Contacter;// 联系人
        public String Tel;
        public String Addr;
        public String ServiceEndDate;
        public String Remark;
    }
}
