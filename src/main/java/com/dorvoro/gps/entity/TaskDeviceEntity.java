/*
 * Describes one device as a plain data holder with typed fields, several of them loosely declared
 * as Object. It derives positioning and ignition flags from its numeric fields.
 */
package com.dorvoro.gps.entity;

public class TaskDeviceEntity {
    public int GPSFlag;
    public String Factory;
    public String OfflineDesc;
    public String Remark;
    public int InstallPeopleID;
    public String SIM;
    public String SIM2;
    public int HoldID;
    public double TimeZone;
    public Object CreateUserID;
    public String ObjectType;
    public Object FullPathName;
    public Object PayEndDate;
    public Object InstallTime;
    public Object QueryPswd;
    public double Lon;
    public boolean isCheck;
    public double Lat;
    public Object VehicleNumBackColor;
    public Object InstallPlace;
    public int MDTModel;
    public String VehicleName;
    public String CreateTime;
    public String GPSTime;
    public int Status;
    public String StatusDes;
    public int ObjectID;
    public Object VehicleID;
    public int Speed;
    public String RcvTime;
    public String MDTModelName;
    public boolean isVip;
    public int TrackerType;
    public String TrackerTypeName;
    public boolean isOnline;
    public boolean isAlarm;

    /**
     * Odd GPSFlag values mean true, the same rule as in DeviceEntity: 1 gives true, 4 gives false.
     */
    public boolean isGps() {
        return GPSFlag % 2 != 0;
    }

    /**
     * Status is an int here, so only exactly 1 counts, whereas DeviceEntity compares the string
     * "1".
     */
    public boolean isAcc() {
        return Status == 1;
    }
}
