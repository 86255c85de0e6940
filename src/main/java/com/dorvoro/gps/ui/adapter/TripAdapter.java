/*
 * Shows trip records as numbered rows with start and end places, a time range whose two ends are
 * each converted with TimeUtil.chinaToOtherTime, and a duration text formatted through a string
 * resource.
 */
package com.dorvoro.gps.ui.adapter;

import com.solvatro.fk.util.ResUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.TripEntity;
import com.dorvoro.gps.util.TimeUtil;

import java.util.List;

public class TripAdapter extends BaseQuickAdapter<TripEntity, BaseViewHolder> {
    public TripAdapter( List<TripEntity> data) {
        super(R.layout.item_park_trip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TripEntity item) {
        // Numbering is one-based and taken from the row's layout position.
        helper.setText(R.id.park_position,String.valueOf(helper.getLayoutPosition()+1));
        helper.setText(R.id.park_s_location_tv,item.startplace);
        helper.setText(R.id.park_e_location_tv,item.endplace);
        // Fills the time_interval resource with the converted start time first and the end time
        // second.
        helper.setText(R.id.park_time_tv,ResUtils.getString(getContext(),R.string.time_interval, TimeUtil.chinaToOtherTime(item.starttime),TimeUtil.chinaToOtherTime(item.endtime)));
        helper.setText(R.id.alltimeTv, ResUtils.getString(getContext(),R.string.timespan,item.timeSpan));

    }
}
