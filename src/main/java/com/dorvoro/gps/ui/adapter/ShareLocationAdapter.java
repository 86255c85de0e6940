/*
 * Lists people who opened a shared location, showing a URL-decoded nickname, the last open time
 * and a head image that Glide loads into the row's image view.
 */
package com.dorvoro.gps.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.WxShareEntity;
import com.dorvoro.gps.util.UrlUtil;

public class ShareLocationAdapter extends BaseQuickAdapter<WxShareEntity.Info, BaseViewHolder> {

    public ShareLocationAdapter() {
        super(R.layout.item_share_location);
    }

    @Override
    protected void convert(BaseViewHolder holder, WxShareEntity.Info info) {
        // The nickname is decoded through UrlUtil before display.
        holder.setText(R.id.item_share_name_tv, UrlUtil.getURLDecoderString(info.NickName));
        holder.setText(R.id.item_share_time_tv, info.LastOpenTime);
        ImageView iconIv = holder.getView(R.id.item_share_iv);
        // Loading into a recycled view replaces that view's earlier Glide request.
        Glide.with(getContext()).load(info.HeadImgUrl).into(iconIv);
    }
}
