/*
 * Binds geofence entries into swipeable rows showing the region name, the alarm option and the
 * radius. The option text depends on the setting's IOType: 1 maps to fence_alarm_in, 2 to
 * fence_alarm_out, 3 to fence_alarm_cancel, and any other value to fence_alarm_io. The chosen text
 * is inserted into fence_option. Left swipe is allowed only with permission 20110.
 */
package com.dorvoro.gps.ui.adapter;

import androidx.annotation.NonNull;

import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.widget.EasySwipeMenuLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.FenceEntity;
import com.dorvoro.gps.util.UserHelper;

public class FenceAdapter extends BaseQuickAdapter<FenceEntity, BaseViewHolder> {

    public FenceAdapter() {
        super(R.layout.item_fence);
        addChildClickViewIds(R.id.fence_content, R.id.fence_delete_tv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FenceEntity item) {
        // Region and the object returned by getSetting must both be non-null, since both are
        // dereferenced here.
        helper.setText(R.id.fence_name_tv, item.Region.CircleName);

        String result;
        int IOType = item.getSetting().IOType;
        if (IOType == 1) {
            result = ResUtils.getString(getContext(), R.string.fence_alarm_in);
        } else if (IOType == 2) {
            result = ResUtils.getString(getContext(), R.string.fence_alarm_out);
        } else if (IOType == 3) {
            result = ResUtils.getString(getContext(), R.string.fence_alarm_cancel);
        } else {
            result = ResUtils.getString(getContext(), R.string.fence_alarm_io);
        }
        helper.setText(R.id.fence_option_tv, ResUtils.getString(getContext(), R.string.fence_option, result));
        // Region.R is passed into fence_radius_desc2 without any conversion.
        helper.setText(R.id.fence_radius_tv,
                ResUtils.getString(getContext(), R.string.fence_radius_desc2, item.Region.R));
        boolean hasPermission = UserHelper.hasPermission(20110);
        EasySwipeMenuLayout layout = helper.getView(R.id.fence_menu);
        layout.setCanLeftSwipe(hasPermission);
    }


}
