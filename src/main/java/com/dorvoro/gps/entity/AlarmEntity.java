/*
 * Alarm list reply: a row count sent as text, plus the alarm rows, each naming the object, the
 * receive time and the alarm type.
 */
package com.dorvoro.gps.entity;

import java.util.List;

/**
 * 报警列表（GetAlarmList）and reply of CancelAlarm (RowCount "1" = released).
 */
public class AlarmEntity {
    public String RowCount;
    public List<AlarmDetail> List;

    public static class AlarmDetail {
        public String ObjectID;
        public String ObjectName;
        public String RcvTime;
        public String AlarmType;// 报警类型描述
    }
}
