/*
 * Shows top-up options as title and detail rows, badging the first row as hot and marking the row
 * at the selected position. setSelectPosition moves the mark and redraws every row.
 */
package com.dorvoro.gps.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.TopUpEntity;

import java.util.List;

public class TopUpAdapter extends BaseQuickAdapter<TopUpEntity, BaseViewHolder> {
    /**
     * Set through setSelectPosition; it moves only the selection mark. The hot badge is always on
     * row 0.
     */
    private int mSelectPosition=0;
    public TopUpAdapter( List<TopUpEntity> data) {
        super(R.layout.item_top_up, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopUpEntity item) {
        helper.setText(R.id.charge_title,item.title);
        helper.setText(R.id.charge_detail,item.detail);
        int position=helper.getLayoutPosition();

        helper.setVisible(R.id.charge_hotIv,position==0);
        // With the default of 0 the first row carries both the badge and the mark; a position past
        // the end marks no row.
        helper.setVisible(R.id.charge_selectIv,position==mSelectPosition);
    }

    public void setSelectPosition(int position){
        this.mSelectPosition=position;
        notifyDataSetChanged();
    }


}
