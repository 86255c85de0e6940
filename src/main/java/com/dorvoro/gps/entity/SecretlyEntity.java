/*
 * Inspection record whose rating is stored as a numeric code and shown as a label. The setter and
 * getEventScoreTypeValue map between the two through the os_pj string array, which is read from
 * the App context on every call.
 */
package com.dorvoro.gps.entity;

import android.content.Context;

import com.dorvoro.gps.R;
import com.dorvoro.gps.app.App;

import java.io.Serializable;

/**
 * 暗访记录（QueryLendDetail / AddLendDetail）。EventScoreType is the rating code: the 1-based
 * position of its label in R.array.os_pj, 0 = none.
 */
public class SecretlyEntity implements Serializable {
    public int VehicleID;
    public String VehicleName;
    public String PeopleName;
    public String EventPeopleName;// 勘察人员
    public String EventType;
    public String EventTime;
    public String EventContent;// 备注
    public String ImageName;// 图片文件名，以 | 分隔
    public int EventScoreType;

    /**
     * Stores the code of the rating shown as label.
     */
    public void setEventScoreType(String label) {
        // Reset first, so a null or unknown label leaves code 0 rather than the previous rating.
        EventScoreType = 0;
        String[] labels = getLabels();
        if (labels == null || label == null) {
            return;
        }
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equals(label)) {
                // Example: the second label in os_pj gives code 2; the first match wins if a label
                // appears twice.
                EventScoreType = i + 1;
                return;
            }
        }
    }

    /**
     * The label of the stored rating code; "" when unset or unknown.
     */
    public String getEventScoreTypeValue() {
        String[] labels = getLabels();
        // The range check keeps a stored code of 0, or one past the last label, from indexing
        // outside the array.
        if (labels != null && EventScoreType >= 1 && EventScoreType <= labels.length) {
            return labels[EventScoreType - 1];
        }
        return "";
    }

    private static String[] getLabels() {
        Context context = App.getInstance();
        // Null before App has been created; both callers then treat the rating as unset.
        return context == null ? null : context.getResources().getStringArray(R.array.os_pj);
    }
}
