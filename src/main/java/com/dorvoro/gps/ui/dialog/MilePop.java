/*
 * Shows the mileage text passed to the constructor in a wrap-content popup from pop_mile that
 * closes on an outside touch. A missing value shows as 0.
 */
package com.dorvoro.gps.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvoro.gps.R;
import com.zyyoona7.popup.BasePopup;

/**
 * A small popup next to the mileage icon showing the vehicle's total mileage.
 */
public class MilePop extends BasePopup<MilePop> {
    /**
     * Fixed at construction; to show a new mileage a new popup is made.
     */
    private final String mMile;

    public MilePop(Context context, String mile) {
        mMile = mile;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_mile, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true);
    }

    @Override
    protected void initViews(View view, MilePop pop) {
        TextView mileTv = getContentView().findViewById(R.id.pop_mile_tv);
        // DeviceEntity.mile may be missing; String.valueOf(null) gives "null".
        boolean empty = TextUtils.isEmpty(mMile) || "null".equals(mMile);
        // Example: "1234.5" shows "总里程：1234.5 km"; null, "" or "null" show "总里程：0 km".
        mileTv.setText("总里程：" + (empty ? "0" : mMile) + " km");
    }
}
