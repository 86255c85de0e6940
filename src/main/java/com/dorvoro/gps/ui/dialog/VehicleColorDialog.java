/*
 * Shows a bottom sheet with a wheel of five fixed colour names. The wheel opens on the name equal
 * to the one passed in, and on confirm the name under the wheel goes to an OnColorChoiseListener
 * before the dialog closes. The constructor stores the passed colour before calling initView,
 * which reads it to choose the starting position.
 */
package com.dorvoro.gps.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvatro.fk.dialog.BaseDialog;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.dorvoro.gps.R;
import com.dorvoro.gps.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class VehicleColorDialog extends BaseDialog {

    @BindView(R.id.dialog_wheelview)
    WheelView mWheelView;
    @BindView(R.id.dialog_cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.dialog_sure_tv)
    TextView mSureTv;

    /**
     * Optional; without a listener, confirm just closes the dialog.
     */
    private OnColorChoiseListener mListener;
    private MyWheelAdapter mWheelAdapter;
    /**
     * The colour given to the constructor; it is only used to pick the starting wheel position.
     */
    private String mColor;

    public VehicleColorDialog(Context context, String car_color) {
        super(context);
        setContentView(R.layout.dialog_bottom_vehicle);
        layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        gravity(Gravity.BOTTOM);
        animType(AnimInType.BOTTOM);
        canceledOnTouchOutside(true);
        ButterKnife.bind(this);
        mColor = car_color;
        initView();
    }

    private void initView() {
        // The listener receives these same display names, so the passed colour must match one of
        // them exactly to be preselected.
        List<String> carColor = new ArrayList<>();
        carColor.add("蓝色");
        carColor.add("绿色");
        carColor.add("黄色");
        carColor.add("黑色");
        carColor.add("白色");
        // 设置选中项
        int pos = -1;
        // pos stays -1 when the colour is null, empty or not in the list; the loop does not stop
        // early, so the last match wins.
        for (int i = 0; i < carColor.size(); i++) {
            if (!TextUtils.isEmpty(mColor) && carColor.get(i).equals(mColor)) {
                pos = i;
            }
        }
        // The wheel is non-cyclic, and its position is set before the adapter is attached.
        mWheelView.setCyclic(false);
        mWheelView.setCurrentItem(pos);
        mWheelAdapter = new MyWheelAdapter(carColor);
        mWheelView.setAdapter(mWheelAdapter);
        mSureTv.setOnClickListener(view -> choiseSelect());
        mCancelTv.setOnClickListener(view -> dismiss());
    }

    /**
     * Reads the wheel's current index at confirm time and looks the name up through the adapter.
     */
    private void choiseSelect() {
        if (mListener != null) {
            String color = mWheelAdapter.getItem(mWheelView.getCurrentItem());
            mListener.onChoise(color);
        }
        dismiss();
    }

    public void setColorChoiseListener(OnColorChoiseListener listener) {
        mListener = listener;
    }

    public interface OnColorChoiseListener {
        void onChoise(String color);
    }

    /**
     * Wraps the list by reference; a null or empty list counts as zero items.
     */
    private class MyWheelAdapter implements WheelAdapter<String> {
        private List<String> mList;

        public MyWheelAdapter(List<String> list) {
            mList = list;
        }

        @Override
        public int getItemsCount() {
            return ObjectUtils.isEmpty(mList) ? 0 : mList.size();
        }

        @Override
        public String getItem(int i) {
            return mList.get(i);
        }

        @Override
        public int indexOf(String o) {
            return mList.indexOf(o);
        }
    }
}
