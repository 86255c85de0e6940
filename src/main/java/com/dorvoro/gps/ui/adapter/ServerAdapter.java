/*
 * Lists servers by name and host and marks the one whose host equals the current address.
 * setAddress swaps that address and redraws every row so the mark moves.
 */
package com.dorvoro.gps.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.ServerEntity;

import java.util.List;

public class ServerAdapter extends BaseQuickAdapter<ServerEntity, BaseViewHolder> {

    private String address;

    public ServerAdapter(List<ServerEntity> data,String address) {
        super(R.layout.item_server, data);
        this.address = address;
    }

    @Override
    protected void convert(BaseViewHolder holder, ServerEntity entity) {
        holder.setText(R.id.server_name,entity.name);
        holder.setText(R.id.server_addr,entity.host);
        ImageView selectIV = holder.getView(R.id.server_selected);
        // A null or empty address marks no row; the match is an exact string comparison, so
        // several rows are marked if they share the host.
        if (!TextUtils.isEmpty(address) && address.equals(entity.host)) {
            selectIV.setVisibility(View.VISIBLE);
        }else {
            // Resets the mark that a recycled view may carry from an earlier item.
            selectIV.setVisibility(View.GONE);
        }
    }

    public void setAddress(String address) {
        this.address = address;
        notifyDataSetChanged();
    }
}
