/*
 * Lists parking records, one row per ParkEntity. Each row shows a row number, the place, start and
 * end times converted by TimeUtil into the time_interval string, and the parked minutes in the
 * timespan string.
 */
package com.dorvoro.gps.ui.adapter;

import com.solvatro.fk.util.ResUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.ParkEntity;
import com.dorvoro.gps.util.TimeUtil;

import java.util.List;

public class ParkAdapter extends BaseQuickAdapter<ParkEntity, BaseViewHolder> {

    public ParkAdapter(List<ParkEntity> data) {
        super(R.layout.item_park, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkEntity item) {
        // Layout position plus one, so the first row shows 1.
        helper.setText(R.id.park_position, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.park_location_tv, item.Place);
        helper.setText(R.id.park_time_tv, ResUtils.getString(getContext(), R.string.time_interval,
                TimeUtil.chinaToOtherTime(item.StartTime), TimeUtil.chinaToOtherTime(item.EndTime)));
        helper.setText(R.id.park_all_time_tv,
                ResUtils.getString(getContext(), R.string.timespan, item.ParkMinutes));
    }
}
