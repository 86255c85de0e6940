/*
 * Binds task devices into swipeable list rows showing an icon, a VIP marker, the vehicle name,
 * SIM2, status and receive time. The icon is loaded by Glide from the drawable that ResUtils
 * resolves from DeviceUtil.getVehicleIconName. The content area and the delete action are child
 * click targets, and left swipe is enabled only with permission 5043.
 */
package com.dorvoro.gps.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.widget.EasySwipeMenuLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.TaskDeviceEntity;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.UserHelper;

public class DeviceAdapter extends BaseQuickAdapter<TaskDeviceEntity, BaseViewHolder> {

    public DeviceAdapter() {
        super(R.layout.item_devices_list_g);
        addChildClickViewIds(R.id.device_content_cl, R.id.device_delete_tv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TaskDeviceEntity item) {
        ImageView iconIv = holder.getView(R.id.devices_iv);
        // Glide loads the resource id resolved from the icon name chosen for this device.
        Glide.with(getContext()).
                load(ResUtils.getDrawableId(getContext(), DeviceUtil.getVehicleIconName(item)))
                .into(iconIv);
        // 是否vip
        holder.setVisible(R.id.vip, item.isVip);
        holder.setText(R.id.devices_vehicle_tv, item.VehicleName);
        holder.setText(R.id.devices_ids_tv, item.SIM2);
        // Status and receive time are written on every bind, empty ones too, so a recycled row
        // never keeps the previous device's text.
        holder.setText(R.id.devices_status_tv, item.StatusDes);
        //数据时间
        holder.setText(R.id.devices_recvTime_tv, item.RcvTime);
        // Checked on every bind, so a change in permission takes effect as rows are rebound.
        boolean hasPermission = UserHelper.hasPermission(5043);
        EasySwipeMenuLayout layout = holder.getView(R.id.device_ml);
        layout.setCanLeftSwipe(hasPermission);
    }
}
