/*
 * Lists vehicles with a name, status text, a focus checkbox and a state indicator. The indicator
 * shows an alarm icon through Glide when the vehicle is alarmed; otherwise it shows a colour for
 * online or offline. Checkbox clicks are reported through the child click listener.
 */
package com.dorvoro.gps.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.VehicleEntity;

public class VehicleAdapter extends BaseQuickAdapter<VehicleEntity, BaseViewHolder> {
    public VehicleAdapter() {
        super(R.layout.item_contorl_device);
        addChildClickViewIds(R.id.item_vehicle_cb);
    }

    @Override
    protected void convert(BaseViewHolder holder, VehicleEntity item) {
        holder.setText(R.id.item_vehicle_name, item.VehicleName);
        holder.setText(R.id.item_vehicle_status, item.desc);
        CheckBox checkBox = holder.getView(R.id.item_vehicle_cb);
        ImageView blockView = holder.getView(R.id.item_vehicle_block);

        // Set from the item on every bind so a recycled row does not keep an earlier checked
        // state; a click does not change item.isFocus here.
        checkBox.setChecked(item.isFocus);
        // Alarm takes precedence over online state, so an alarmed offline vehicle shows the icon.
        if (item.isAlarm) {
            Glide.with(getContext()).load(R.mipmap.alarm).into(blockView);
        } else {
            // A pending alarm icon load of a recycled row must not land after the colour.
            Glide.with(getContext()).clear(blockView);
            holder.setImageResource(R.id.item_vehicle_block, item.isOnline ? R.color.online : R.color.offline);
        }
    }
}
