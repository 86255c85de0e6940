/*
 * One vehicle row with its status flags and the object entries attached to it, each entry reduced
 * to its ObjectID.
 */
package com.dorvoro.gps.entity;

import java.util.List;

/**
 * 车辆列表项（QueryVehicleList）。list holds the object ids shown on the map for this row.
 */
public class VehicleEntity {
    public int VehicleID;
    public int ObjectID;// 0 = no location data
    public String VehicleName;
    public String desc;// 状态描述
    public boolean isFocus;// 关注
    public boolean isAlarm;
    public boolean isOnline;
    public List<Detail> list;

    public static class Detail {
        public int ObjectID;
    }
}
