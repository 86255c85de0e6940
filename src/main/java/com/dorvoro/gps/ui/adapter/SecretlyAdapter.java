/*
 * Renders each event record as a numbered row with the person, the other party, the event type,
 * the time and a score label taken from getEventScoreTypeValue.
 */
package com.dorvoro.gps.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.SecretlyEntity;

public class SecretlyAdapter extends BaseQuickAdapter<SecretlyEntity, BaseViewHolder> {
    public SecretlyAdapter() {
        super(R.layout.item_secretly);
    }

    @Override
    protected void convert(BaseViewHolder holder, SecretlyEntity item) {
        // Numbering is one-based, so the first row shows "1".
        holder.setText(R.id.item_sc_position, String.valueOf(holder.getLayoutPosition()+1));
        holder.setText(R.id.item_sc_name_tv,item.PeopleName);
        holder.setText(R.id.item_sc_os_tv,item.EventPeopleName);
        holder.setText(R.id.item_sc_type_tv,item.EventType);
        holder.setText(R.id.item_sc_t_tv,item.EventTime);
        holder.setText(R.id.item_sc_level_tv,item.getEventScoreTypeValue());
    }

}
