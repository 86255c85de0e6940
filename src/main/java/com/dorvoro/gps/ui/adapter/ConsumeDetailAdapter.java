/*
 * Lists fixed row titles and fills each row's detail from a single shared ConsumeEntity. The field
 * is chosen by matching the title against four known labels: transaction type, transaction time,
 * order number and the remaining amount.
 */
package com.dorvoro.gps.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.ConsumeEntity;

import java.util.List;

public class ConsumeDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ConsumeEntity mConsumeEntity;

    public ConsumeDetailAdapter(@Nullable List<String> data, ConsumeEntity consumeEntity) {
        super(R.layout.item_consume_detail, data);
        // Kept for the adapter's lifetime; every row reads from this one object.
        this.mConsumeEntity = consumeEntity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.consume_detail_title_tv, item);
        TextView detailTv = helper.getView(R.id.consume_detail_tv);
        // A title that matches none of the four labels sets no detail text, and the remaining
        // amount is converted to a string before display.
        switch (item) {
            case "交易类型":
                detailTv.setText(mConsumeEntity.OccurName);
                break;
            case "交易时间":
                detailTv.setText(mConsumeEntity.OccurTime);
                break;
            case "交易单号":
                detailTv.setText(mConsumeEntity.OrderNO);
                break;
            case "剩余沃点":
                detailTv.setText(String.valueOf(mConsumeEntity.RemainMoney));
                break;
        }
    }

}
