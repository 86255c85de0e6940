/*
 * Device detail reply: the editable device record together with the two option lists. The record's
 * ObjectType and MDTModel refer to ItemID values in those lists, so a form can show names for the
 * stored ids and write a chosen ItemID back before the record is sent.
 */
package com.dorvoro.gps.entity;

import java.util.List;

/**
 * 设备详情（QueryDeviceDetail）。device is sent back as "newItem" by ModifyDevice.
 */
public class DeviceDetailEntity {
    public DeviceInfo device;
    public List<Type> carTypeList;// 车辆类型
    public List<Model> objectTypeList;// 终端型号

    public static class DeviceInfo {
        public int ObjectID;// 0 = new device
        /**
         * HoldID is text here, while the account and user detail records carry their holder ids as
         * numbers.
         */
        public String HoldID;
        public String SIM;// SIM卡号
        public String SIM2;// 设备ID
        public String VehicleNum;// 车牌号
        public String VehicleNumBackColor;// 车牌颜色
        public int ObjectType;// 车辆类型, Type.ItemID
        public int MDTModel;// 终端型号, Model.ItemID
        public String FrameNo;
        public String EngineNo;
        public String QueryPwd;
        public String AlldayContacter;
        public String AlldayTel;
        public String PayEndDate;
        public String Remark;
        public String ImgUrl;
        public String PhotoName;
    }

    public static class Type {
        public int ItemID;
        public String ItemName;
    }

    public static class Model {
        public int ItemID;
        public String ItemName;
    }
}
