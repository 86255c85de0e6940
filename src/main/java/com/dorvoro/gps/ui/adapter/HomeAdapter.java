/*
 * Fills the home status cards, each string in the data list being a card caption. A card's colour
 * comes from the colors array at the same position. Its number is a HomeEntity field chosen by
 * that position, so list order must match the order of the switch in convert.
 */
package com.dorvoro.gps.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.HomeEntity;

import java.util.List;

/**
 * @description 类描述：首页状态统计adapter
 */
public class HomeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    /**
     * Colour resource ids resolved through getColor, one per card; there must be at least as many
     * entries as items.
     */
    private int[] mColors;

    public HomeAdapter(Context context, @Nullable List<String> data, int[] colors) {
        super(R.layout.item_home, data);
        this.mContext = context;
        this.mColors = colors;
        // Registers the card root view so the base adapter reports taps on it as child clicks.
        addChildClickViewIds(R.id.item_home_cl);
    }

    private HomeEntity mHomeEntity;

    public void setmHomeEntity(HomeEntity homeEntity) {
        this.mHomeEntity = homeEntity;
        // Redraws every card so the counts from the new entity appear.
        notifyDataSetChanged();
    }

    public HomeEntity getHomeEntity() {
        return mHomeEntity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();
        CardView cardView = helper.getView(R.id.cardView);
        cardView.setCardBackgroundColor(mContext.getResources().getColor(mColors[position]));
        helper.setText(R.id.item_info_descr, item);

        // Until an entity is set, only caption and colour are shown.
        if (mHomeEntity == null) return;
        // Positions 0 to 7 map to the eight counters; any later position gets no number.
        switch (position) {
            case 0:
                helper.setText(R.id.item_info_num, mHomeEntity.lowBatteryCount);
                break;
            case 1:
                helper.setText(R.id.item_info_num, mHomeEntity.fallOffCount);
                break;
            case 2:
                helper.setText(R.id.item_info_num, mHomeEntity.cutOffCount);
                break;
            case 3:
                helper.setText(R.id.item_info_num, mHomeEntity.regionCount);
                break;
            case 4:
                helper.setText(R.id.item_info_num, mHomeEntity.simExpiredCount);
                break;
            case 5:
                helper.setText(R.id.item_info_num, mHomeEntity.onlineRate);
                break;
            case 6:
                helper.setText(R.id.item_info_num, mHomeEntity.overOfflineCount);
                break;
            case 7:
                helper.setText(R.id.item_info_num, mHomeEntity.recentAddedCount);
                break;
            default:
                break;
        }
    }
}
