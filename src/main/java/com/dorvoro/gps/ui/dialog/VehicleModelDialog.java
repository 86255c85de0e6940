/*
 * Shows a bottom sheet with a wheel listing the model names from a DeviceDetailEntity. The wheel
 * opens on the model whose ItemID equals the device's MDTModel, and on confirm the whole Model
 * entry under the wheel goes to an OnModelChoiseListener before the dialog closes. The constructor
 * stores the entity before initView, which reads its list and its device.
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

public class VehicleModelDialog extends BaseDialog {

    @BindView(R.id.dialog_wheelview)
    WheelView mWheelView;
    @BindView(R.id.dialog_cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.dialog_sure_tv)
    TextView mSureTv;

    private OnModelChoiseListener mListener;
    private MyWheelAdapter mWheelAdapter;
    /**
     * Must be non-null, with a non-null objectTypeList and device, because initView reads them
     * without checks.
     */
    private DeviceDetailEntity mDeviceDetailEntity;

    public VehicleModelDialog(Context context, DeviceDetailEntity detailEntity) {
        super(context);
        setContentView(R.layout.dialog_bottom_vehicle);
        layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        gravity(Gravity.BOTTOM);
        animType(AnimInType.BOTTOM);
        canceledOnTouchOutside(true);
        ButterKnife.bind(this);
        mDeviceDetailEntity = detailEntity;
        initView();
    }

    private void initView() {
        List<DeviceDetailEntity.Model> objectTypeList = mDeviceDetailEntity.objectTypeList;
        // 设置选中项
        int pos = -1;
        // pos stays -1 when no ItemID matches; the loop does not stop early, so with duplicate ids
        // the last match wins.
        for (int i = 0; i < objectTypeList.size(); i++) {
            if (objectTypeList.get(i).ItemID == mDeviceDetailEntity.device.MDTModel) {
                pos = i;
            }
        }
        // The wheel is non-cyclic, and its position is set before the adapter is attached.
        mWheelView.setCyclic(false);
        mWheelView.setCurrentItem(pos);
        mWheelAdapter = new MyWheelAdapter(objectTypeList);
        mWheelView.setAdapter(mWheelAdapter);
        mSureTv.setOnClickListener(view -> choiseSelect());
        mCancelTv.setOnClickListener(view -> dismiss());
    }

    private void choiseSelect() {
        if (mListener != null) {
            // Looks up the Model by the wheel's current index rather than by its label, so the
            // listener receives the full entry.
            DeviceDetailEntity.Model model = mWheelAdapter.getData().get(mWheelView.getCurrentItem());
            mListener.onModelChoise(model);
        }
        dismiss();
    }

    public void setModelChoiseListener(OnModelChoiseListener listener) {
        mListener = listener;
    }

    public interface OnModelChoiseListener {
        void onModelChoise(DeviceDetailEntity.Model model);
    }

    /**
     * A raw WheelAdapter: the wheel shows each model's ItemName, while getData gives the confirm
     * handler the entries themselves.
     */
    private class MyWheelAdapter implements WheelAdapter {
        private List<DeviceDetailEntity.Model> mList;

        public MyWheelAdapter(List<DeviceDetailEntity.Model> list) {
            mList = list;
        }

        @Override
        public int getItemsCount() {
            return ObjectUtils.isEmpty(mList) ? 0 : mList.size();
        }

        @Override
        public String getItem(int i) {
            return mList.get(i).ItemName;
        }

        /**
         * Returns -1 for any argument.
         */
        @Override
        public int indexOf(Object o) {
            return -1;
        }

        public List<DeviceDetailEntity.Model> getData() {
            return mList;
        }
    }
}
