/*
 * Lists notice time strings and highlights the one equal to nearTime with larger bold text, a
 * darker color and a visible notice icon. Every other row gets small normal text and a hidden
 * icon. setNewDatas updates nearTime and the rows together.
 */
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
    public String nearTime;

    public NoticeAdapter() {
        super(R.layout.item_monitor_notice);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView timeTv = helper.getView(R.id.notice_time_iv);
        ImageView noticeIv = helper.getView(R.id.notice_iv);
        timeTv.setText(item);

        // Both branches set every styled property because rows are recycled. A null or empty
        // nearTime highlights no row, and every row equal to nearTime is highlighted.
        if (!TextUtils.isEmpty(nearTime) && item.equals(nearTime)) {
            //高亮显示
            timeTv.setTextSize(16);
            timeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            timeTv.setTextColor(ResUtils.getColor(getContext(), R.color.textcolor));
            noticeIv.setVisibility(View.VISIBLE);
        } else {
            //不高亮显示
            timeTv.setTextSize(12);
            timeTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            timeTv.setTextColor(ResUtils.getColor(getContext(), R.color.textcolor_666));
            noticeIv.setVisibility(View.GONE);
        }

    }





    public void setNewDatas(List<String> datas,String nearTime){
        // nearTime is assigned before setNewData, so the rows bound by the refresh already compare
        // against the new value.
        this.nearTime = nearTime;
        setNewData(datas);
    }
}
