/*
 * Shows year counts as selectable rows for paying an annual fee, each with a price line built from
 * a per-year price fixed at construction. One row is marked as selected by position, and a second
 * setting picks the unit label shown beside every price. Both setters redraw all rows so the marks
 * and labels stay in step, and getYear reads the year count at the selected position.
 */
package com.dorvoro.gps.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;

import java.util.List;

/**
 * 订单支付年费的adapter
 */
public class PayTimeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Per-year price; each row shows it multiplied by that row's year count.
     */
    private int mPrice=0;
    private int mSelectPosition=0;
    /**
     * 0 picks the "元" label; any other value picks the other unit label.
     */
    private int mPayOptionSelectPostion=0;

    public PayTimeAdapter(List<Integer> data,int price) {
        super(R.layout.item_pay_time, data);
        this.mPrice=price;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.pay_year_tv, String.valueOf(item));

        if(mSelectPosition==helper.getLayoutPosition()){
            helper.setBackgroundResource(R.id.pay_time_root,R.drawable.shape_rectangle_stroke_blue_solide_blue_conrners4);
        }else {
            helper.setBackgroundResource(R.id.pay_time_root,R.drawable.shape_rectangle_stroke_blue_conrners4);
        }
        // Integer product, e.g. a price of 100 on a row of 3 years shows 300.
        int price=mPrice*item;
        // Row 0 uses a different string resource from every later row.
        if(helper.getLayoutPosition()==0){
            helper.setText(R.id.pay_desc_tv,getContext().getString(R.string.year_pay_how,price,mPayOptionSelectPostion==0?"元":"沃点"));
        }else {
            helper.setText(R.id.pay_desc_tv,getContext().getString(R.string.year_pay_how2,price,mPayOptionSelectPostion==0?"元":"沃点"));
        }

    }

    public int getYear(){
        // Throws IndexOutOfBoundsException if the selected position lies outside the current data,
        // e.g. when the list is empty.
        return getData().get(mSelectPosition);
    }

    public void setYearSelectPosition(int position){
        this.mSelectPosition=position;
        notifyDataSetChanged();
    }

    public void setPayOptionSelectPostion(int postion){
        this.mPayOptionSelectPostion=postion;
        notifyDataSetChanged();
    }
}
