/*
 * Feeds a list of devices to a material spinner, taking each row's text from
 * DeviceUtil.getDeviceId with the stored context.
 */
package com.dorvoro.gps.ui.adapter;

import android.content.Context;

import com.solvatro.fk.widget.spinner.MaterialSpinnerBaseAdapter;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.util.DeviceUtil;

import java.util.List;

public class VehicleSpinnerAdapter extends MaterialSpinnerBaseAdapter<DeviceEntity> {
    private Context mContext;
    public VehicleSpinnerAdapter(Context context, List<DeviceEntity> data) {
        super(data);
        this.mContext=context;
    }

    @Override
    public String getItemText(int position) {
        DeviceEntity entity=getItem(position);
        return DeviceUtil.getDeviceId(mContext,entity);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they change when the list is reordered.
        return position;
    }
}
