/*
 * Popup with two checkboxes that toggle the is_show_child and is_show_count flags in shared
 * preferences. initViews restores each box from its stored value, defaulting to checked and
 * unchecked respectively. Each change writes the new value, notifies the optional listener with
 * the box and its state, then dismisses the popup.
 */
package com.dorvoro.gps.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.solvatro.fk.util.SPUtil;
import com.dorvoro.gps.R;
import com.zyyoona7.popup.BasePopup;

public class SettingPop extends BasePopup<SettingPop> {
    private Context mContext;
    private OnPopClick mPopClick;

    public SettingPop(Context context) {
        mContext = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_setting, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside close the popup, and the screen behind is dimmed to half.
        setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, SettingPop cureentPop) {
        CheckBox childCb = getContentView().findViewById(R.id.pop_setting_cb);
        CheckBox countCb = getContentView().findViewById(R.id.pop_setting_cb2);
        // States are restored before the listeners are attached, so restoring does not write back,
        // notify or dismiss.
        childCb.setChecked(SPUtil.getBooleanSF(mContext, "is_show_child", true));
        countCb.setChecked(SPUtil.getBooleanSF(mContext, "is_show_count", false));
        childCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPUtil.setBooleanSF(mContext, "is_show_child", isChecked);
            if (mPopClick != null) {
                mPopClick.onPopClick(buttonView, isChecked);
            }
            dismiss();
        });
        countCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPUtil.setBooleanSF(mContext, "is_show_count", isChecked);
            if (mPopClick != null) {
                mPopClick.onPopClick(buttonView, isChecked);
            }
            dismiss();
        });
    }


    public interface OnPopClick {
        void onPopClick(View view, boolean checked);
    }

    public void setOnPopClickListener(OnPopClick popClick) {
        mPopClick = popClick;
    }
}
