/*
 * Binds alarm details into list rows showing the object name, the receive time converted by
 * TimeUtil.chinaToOtherTime, and the alarm type, each formatted through a string resource; clicks
 * on a row's alarm button are reported as child clicks.
 */
package com.dorvoro.gps.ui.adapter;

import androidx.annotation.NonNull;

import com.solvatro.fk.util.ResUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.AlarmEntity;
import com.dorvoro.gps.util.TimeUtil;

public class AlarmAdapter extends BaseQuickAdapter<AlarmEntity.AlarmDetail, BaseViewHolder> {

    public AlarmAdapter() {
        super(R.layout.item_alarm);
        addChildClickViewIds(R.id.alarm_btn);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AlarmEntity.AlarmDetail item) {
        helper.setText(R.id.alarm_title, item.ObjectName);
        helper.setText(R.id.alarm_time, ResUtils.getString(getContext(),
                R.string.alarm_time, TimeUtil.chinaToOtherTime(item.RcvTime)));
        helper.setText(R.id.alarm_detail, ResUtils.getString(getContext(),
                R.string.alarm_statu, item.AlarmType));
    }
}
