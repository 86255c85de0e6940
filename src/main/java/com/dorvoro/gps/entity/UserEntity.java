/*
 * Holds a user's login result: status and message, user type, map choices, granted function IDs,
 * and the LoginKey that MyJPushMessageReceiver checks to decide whether someone is signed in.
 */
package com.dorvoro.gps.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户登录信息类
 */
public class UserEntity implements Serializable {
    public Long id;
    public String ObjectID;
    public String userName;//用户名（必填）
    public String Status;//状态
    public String Msg;
    public String Type;//用户类型：0-API用户；1-企业用户；2-经销商；3-个人
    public String LoginKey;//授权Key
    public int loginType;// 记录登录方式，Status=2时使用
    public List<List<Integer>> lastMapIds;// 记录最后使用地图
    public List<Integer> FunList;
    public String mobile;



    @Override
    public String toString() {
        // Prints every field in declaration order, LoginKey included. String fields are quoted;
        // id, loginType and the lists are printed bare.
        return "UserEntity{" +
                "id=" + id +
                ", ObjectID='" + ObjectID + '\'' +
                ", userName='" + userName + '\'' +
                ", Status='" + Status + '\'' +
                ", Msg='" + Msg + '\'' +
                ", Type='" + Type + '\'' +
                ", LoginKey='" + LoginKey + '\'' +
                ", loginType=" + loginType +
                ", lastMapIds=" + lastMapIds +
                ", FunList=" + FunList +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
