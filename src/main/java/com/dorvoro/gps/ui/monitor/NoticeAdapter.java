package com.dorvoro.gps.ui.monitor;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvatro.fk.util.ResUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Entry whose text equals this is highlighted. Null or empty highlights nothing.
     */
    public String nearTime;

    public NoticeAdapter() {
        super(R.layout.item_monitor_notice);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView time_iv = helper.getView(R.id.notice_time_iv);
        ImageView notice_iv = helper.getView(R.id.notice_iv);
        time_iv.setText(item);

        // Recycled holders keep the old style, so both branches set size, weight, color and icon
        // visibility.
        if (!TextUtils.isEmpty(nearTime) && item.equals(nearTime)) {
            //高亮显示
            time_iv.setTextSize(16);
            time_iv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            time_iv.setTextColor(ResUtils.getColor(getContext(), R.color.textcolor));
            notice_iv.setVisibility(View.VISIBLE);
        } else {
            //不高亮显示
            time_iv.setTextSize(12);
            time_iv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            time_iv.setTextColor(ResUtils.getColor(getContext(), R.color.textcolor_666));
            notice_iv.setVisibility(View.GONE);
        }

    }





    public void setNewDatas(List<String> datas,String nearTime){
        // nearTime is set before the data, so the rebind already uses the new value.
        this.nearTime = nearTime;
        setNewData(datas);
    }
}
