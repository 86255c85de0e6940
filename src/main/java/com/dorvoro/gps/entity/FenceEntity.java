/*
 * Builds a circular fence for one tracked object. Either constructor fills a Region with centre,
 * radius and holder, and fills a Setting with fixed alarm defaults. The serializable object
 * carries both, plus vehicle fields that callers set themselves.
 */
package com.dorvoro.gps.entity;

import com.dorvoro.gps.util.TimeUtil;

import java.io.Serializable;

/**
 * <p>围栏类</p>
 */
public class FenceEntity implements Serializable {
    public Region Region;
    public Setting Setting;
    public Integer    ObjectID;
    public String VehicleName;
    public String SIM;
    public String SIM2;
    public Integer TrackerType;
    //拿到分区
    public Region getRegion() {
        return Region;
    }
    //拿到设置
    public Setting getSetting() {
        return Setting;
    }

    /**
     * Sets CircleID and UserID to 0 and stamps both times with TimeUtil.getNowTime().
     * Setting.ObjectID stays null; only the outer ObjectID is assigned.
     */
    public FenceEntity(Integer objectId, String circleName, double lat, double lon, Integer r, Integer holdID, Integer IOType) {
        this.Region = new Region();
        this.Region.CircleID = 0;
        this.Region.CircleName = circleName;
        this.Region.Lon = lon;
        this.Region.Lat = lat;
        this.Region.R = r;
        this.Region.HoldID = holdID;
        this.Region.UserID = 0;
        this.Region.CreateTime = TimeUtil.getNowTime();
        this.Region.UpdateTime = TimeUtil.getNowTime();


        // Defaults: alarm and speed check on with MaxSpeed "100", active all day from 00:00:00 to
        // 23:59:59, and empty entry and exit tips.
        this.Setting = new Setting();
        this.Setting.IOType = IOType;
        this.Setting.NeedAlarm = true;
        this.Setting.CheckSpeed = true;
        this.Setting.MaxSpeed = "100";
        this.Setting.StartTime = "00:00:00";
        this.Setting.EndTime = "23:59:59";
        this.Setting.InTips = "";
        this.Setting.OutTips = "";

        this.ObjectID = objectId;

    }

    /**
     * Builds exactly what the other constructor builds; only the order of the name and objectId
     * parameters differs, so Java picks the constructor by whether a String or an Integer comes
     * first.
     */
    public FenceEntity(String name, Integer objectId, double lat, double lon, Integer r, Integer holdID, Integer IOType) {
        this.Region = new Region();
        this.Region.CircleID = 0;
        this.Region.CircleName = name;
        this.Region.Lon = lon;
        this.Region.Lat = lat;
        this.Region.R = r;
        this.Region.HoldID = holdID;
        this.Region.UserID = 0;
        this.Region.CreateTime = TimeUtil.getNowTime();
        this.Region.UpdateTime = TimeUtil.getNowTime();


        this.Setting = new Setting();
        this.Setting.IOType = IOType;
        this.Setting.NeedAlarm = true;
        this.Setting.CheckSpeed = true;
        this.Setting.MaxSpeed = "100";
        this.Setting.StartTime = "00:00:00";
        this.Setting.EndTime = "23:59:59";
        this.Setting.InTips = "";
        this.Setting.OutTips = "";
        this.ObjectID = objectId;

    }


    /**
     * A non-static inner class, so each Region holds a reference to its FenceEntity, and
     * serializing a Region also serializes the enclosing fence.
     */
    public class Region implements Serializable {
        public Integer CircleID;
        public String CircleName;
        public double Lon;
        public double Lat;
        public Integer R;
        public Integer HoldID;
        public Integer UserID;
        public String CenterDesc;
        public String CreateTime;
        public String UpdateTime;
    }

    public class Setting implements Serializable {
        public Integer ObjectID;
        public Integer IOType;
        public boolean NeedAlarm;
        public boolean CheckSpeed;
        public String MaxSpeed;
        public String StartTime;
        public String EndTime;
        public String InTips;
        public String OutTips;
    }

}
