/*
 * Shows a bottom-sheet wheel picker of vehicle types taken from a device-detail entity and reports
 * the chosen type to a listener. The constructor sets up the dialog window and binds the views
 * before initView runs, because initView reads the bound wheel and buttons. Confirm looks up the
 * wheel's current index in the adapter's list, passes that element to the listener and then
 * dismisses. Cancel only dismisses.
 */
package com.dorvoro.gps.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvatro.fk.dialog.BaseDialog;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.DeviceDetailEntity;
import com.dorvoro.gps.util.ObjectUtils;

import java.util.List;

public class VehicleTypeDialog extends BaseDialog {

    @BindView(R.id.dialog_cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.dialog_sure_tv)
    TextView mSureTv;
    @BindView(R.id.dialog_wheelview)
    WheelView mWheelView;

    private DeviceDetailEntity mDeviceDetailEntity;
    private OnTypeChoiseListener mListener;

    private MyWheelAdapter mWheelAdapter;

    public VehicleTypeDialog(Context context, DeviceDetailEntity deviceDetailEntity) {
        super(context);
        setContentView(R.layout.dialog_bottom_vehicle);
        layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gravity(Gravity.BOTTOM);
        animType(AnimInType.BOTTOM);
        canceledOnTouchOutside(true);
        // Binding must come after setContentView so that the three annotated views exist, and
        // initView below depends on them.
        ButterKnife.bind(this);

        this.mDeviceDetailEntity = deviceDetailEntity;

        initView();
    }

    private void initView() {
        List<DeviceDetailEntity.Type> carTypeList = mDeviceDetailEntity.carTypeList;
        // Stays -1 when no type's ItemID equals the device's ObjectType. The loop has no break, so
        // with several matches the last one wins: ItemIDs [3, 7, 7] with ObjectType 7 give index
        // 2.
        int defaultChoise = -1;
        for (int i = 0; i < carTypeList.size(); i++) {
            if (carTypeList.get(i).ItemID == mDeviceDetailEntity.device.ObjectType) {
                defaultChoise = i;
            }
        }
        // Non-cyclic, so scrolling stops at the first and last type instead of wrapping around.
        mWheelView.setCyclic(false);
        mWheelView.setCurrentItem(defaultChoise);

        mWheelAdapter = new MyWheelAdapter(carTypeList);
        mWheelView.setAdapter(mWheelAdapter);

        mSureTv.setOnClickListener(view -> choiseSelect());
        mCancelTv.setOnClickListener(view -> dismiss());
    }

    /**
     * Reads the index the wheel currently shows. With no listener set, the choice is dropped and
     * the dialog just closes.
     */
    private void choiseSelect() {
        if (mListener != null) {
            DeviceDetailEntity.Type type = mWheelAdapter.getData().get(mWheelView.getCurrentItem());
            mListener.onTypeChoise(type);
        }
        dismiss();
    }

    public void setTypeChoiseListener(OnTypeChoiseListener listener) {
        this.mListener = listener;
    }

    public interface OnTypeChoiseListener {
        void onTypeChoise(DeviceDetailEntity.Type type);
    }

    private class MyWheelAdapter implements WheelAdapter {
        private List<DeviceDetailEntity.Type> mList;

        public MyWheelAdapter(List<DeviceDetailEntity.Type> list) {
            this.mList = list;
        }

        @Override
        public int getItemsCount() {
            // Reports zero items when ObjectUtils.isEmpty says the list is empty, so size() is
            // never called in that case.
            return ObjectUtils.isEmpty(mList) ? 0 : mList.size();
        }

        @Override
        public String getItem(int index) {
            return mList.get(index).ItemName;
        }

        public List<DeviceDetailEntity.Type> getData() {
            return mList;
        }

        @Override
        public int indexOf(Object o) {
            return -1;
        }
    }
}
