/*
 * Holds one tracked device's latest position and status as public fields, mostly strings, and
 * turns them into booleans, numbers and a LocationMode through accessors with no side effects. The
 * one exception is setMode, which stores an override that getMode returns instead of the mode
 * derived from locationType.
 */
package com.dorvoro.gps.entity;

import android.text.TextUtils;

public class DeviceEntity {
    public int vehicleId;
    public String vehicle;
    public String address;
    public String addressLBS;
    public String addressWIFI;
    public String addressGPS;
    public String gpsLon; // 原始GPS经度
    public String gpsLat; // 原始GPS纬度
    public String rgpsLon; // 纠偏后GPS经度
    public String rgpsLat; // 纠偏后GPS纬度
    public String id;
    public String lon; // GPS经度
    public String lat; // GPS纬度
    public String lonLBS; // LBS经度
    public String latLBS; // LBS纬度
    public String lonWIFI; // WIFI经度
    public String latWIFI; // WIFI纬度

    public String rlon; // 纠偏后GPS经度
    public String rlat; // 纠偏后GPS纬度
    public String rlonLBS; // 纠偏后LBS经度
    public String rlatLBS; // 纠偏后LBS纬度
    public String rlonWIFI; // 纠偏后WIFI经度
    public String rlatWIFI; // 纠偏后WIFI纬度

    public String mile; // 累计里程
    public String gpstime; // UTC时间
    public String rcvtime; // 设置时区后本地时间
    public String direct;
    public String sim; // SIM1号码
    public String sim2; // SIM2号码
    public String locationType;
    public String speed; // 速度
    public String status; // 状态
    public String statusdes; // 状态描述
    public boolean isDVR;
    public boolean isOnline;
    public String extData;
    public String holdName;
    public String objecttype; // 对象类型
    public int TodayMile;
    public String Battery;//电池
    public String MDTModel;//终端型号
    public String mdtTypeID;//终端型号ID
    public String mdtTypeName;//终端型号名称
    public boolean Refresh;//空则是true
    public String VehicleBrandName;//品牌
    public String VehicleBrandID;//品牌ID
    public String Schedule;//计划
    public String vehicleBackColor;//背景色
    public String BatteryLife;//电池寿命
    public int GPSFlag;     //定位类型

    public String TrackerType;//TrackerType = 0   /// GPS   TrackerType = 1   ///有线
    //SF 防护 0：撤防 1：设防
    public int SF;

    public String endDate;// 到期时间
    public String payEndDate;

    public String isalarm; //是否报警
    public String directDesc; //方向描述
    public String remainDays; //剩余天数


    /**
     * True only when isalarm is exactly "1"; null, empty or any other text counts as no alarm.
     */
    public boolean isAlarm() {
        return !TextUtils.isEmpty(isalarm) && isalarm.equals("1");
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Same rule applied to TrackerType: "1" means wired, anything else, null included, means not
     * wired.
     */
    public boolean isWired() {
        return !TextUtils.isEmpty(TrackerType) && TrackerType.equals("1");
    }

    /**
     * Reads only the lowest bit of GPSFlag: 3 gives true, 2 gives false, and -1 also gives true
     * because -1 % 2 is -1.
     */
    public boolean isGps() {
        return GPSFlag % 2 != 0;
    }

    public boolean isAcc() {
        return !TextUtils.isEmpty(status) && status.equals("1");
    }
    //速度
    public double getSpeed() {
        // Null or empty speed gives 0; any other text is parsed, so a non-numeric value throws
        // NumberFormatException.
        return TextUtils.isEmpty(speed) ? 0 : Double.valueOf(speed);
    }
    /**
     * Stays null until setMode is called; while it is null, getMode derives the mode on every call
     * without storing it.
     */
    private LocationMode mode;

    public LocationMode getMode() {
        if (mode == null) {
            if (locationType != null) {
                // Matching is case-sensitive, so "GPS" or an unknown value falls to the GPS
                // default, as does a null locationType.
                switch (locationType) {
                    case "gps":
                        return LocationMode.GPS;
                    case "lbs":
                        return LocationMode.LBS;
                    case "wifi":
                        return LocationMode.WIFI;
                    default:
                        return LocationMode.GPS;
                }
            } else {
                return LocationMode.GPS;
            }
        }
        return mode;
    }

    public void setMode(LocationMode mode) {
        this.mode = mode;
    }

    public boolean isProtect() {
        return SF == 1;
    }

    public String getTodayMile() {
        if (!TextUtils.isEmpty(mile)) {
            // Subtracts the TodayMile baseline from the cumulative mile: mile "1500" with
            // TodayMile 1200 gives "300". A decimal such as "1500.5" makes Integer.valueOf throw.
            return String.valueOf(Integer.valueOf(mile) - TodayMile);
        }
        return "0";
    }
}
