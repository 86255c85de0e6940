/*
 * Binds consumption records into list rows showing the name, time and amount. Positive amounts get
 * a leading plus sign and the red_3 colour; zero and negative amounts print as they are in
 * greey_2.
 */
package com.dorvoro.gps.ui.adapter;

import android.widget.TextView;

import com.solvatro.fk.util.ResUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.ConsumeEntity;

public class ConsumeAdapter extends BaseQuickAdapter<ConsumeEntity, BaseViewHolder> {

    public ConsumeAdapter() {
        super(R.layout.item_comsume);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumeEntity item) {
        TextView moneyTv = helper.getView(R.id.consume_money_tv);
        // Holds a colour resource id, which ResUtils.getColor resolves to a colour value only
        // after the branch.
        int color;
        if (item.OccurMoney > 0) {
            color = R.color.red_3;
            moneyTv.setText("+" + item.OccurMoney);
        } else {
            color = R.color.greey_2;
            moneyTv.setText(String.valueOf(item.OccurMoney));
        }
        moneyTv.setTextColor(ResUtils.getColor(getContext(), color));
        helper.setText(R.id.consume_title_tv, item.OccurName);
        helper.setText(R.id.consume_time_tv, item.OccurTime);
    }
}
