/*
 * Binds each TabEntity on a menu page to an item_test cell: the titleId resource becomes the text,
 * and the selectIcon drawable sits above it as a 24dp square with 4dp padding.
 */
package com.dorvoro.gps.ui.monitor;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.SysDeviceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.TabEntity;

import java.util.List;

public class MonitorMenuAdapter extends BaseQuickAdapter<TabEntity, BaseViewHolder> {

    public MonitorMenuAdapter(List<TabEntity> data) {
        super(R.layout.item_test,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabEntity item) {
        TextView  textView = helper.getView(R.id.tv);
        textView.setText(item.titleId);
        Drawable drawable = ResUtils.getDrawable(getContext(), item.selectIcon);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // first or the icon will not show at the intended size.
        drawable.setBounds(0, 0, SysDeviceUtil.dp2px(getContext(), 24), SysDeviceUtil.dp2px(getContext(), 24));
        textView.setCompoundDrawablePadding(SysDeviceUtil.dp2px(getContext(), 4));
        textView.setCompoundDrawables(null, drawable, null, null);

    }

}
