/*
 * Centered dialog showing a non-cyclic wheel of strings with a confirm button. The wheel starts at
 * the given index. Confirming reports the string at the wheel's current index to the listener, if
 * one is set, then closes the dialog.
 */
package com.dorvoro.gps.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvatro.fk.dialog.BaseDialog;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.dorvoro.gps.R;

import java.util.List;

/**
 * @Description: 滚轮单项选择弹窗
 */
public class SecretlyTypeDialog extends BaseDialog {
    @BindView(R.id.choise_wheel)
    WheelView mWheelView;
    @BindView(R.id.dialog_choise_btn)
    Button mBtn;

    private SecretlyTypeDialog.OnItemSelectedListener mListener;

    /**
     * The list must be non-empty and postion within it, because the confirm handler reads list.get
     * at the wheel's index.
     */
    public SecretlyTypeDialog(Context context, List<String> list, int postion) {
        super(context);
        setContentView(R.layout.dialog_choise);
        layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gravity(Gravity.CENTER);
        animType(AnimInType.CENTER);
        canceledOnTouchOutside(true);
        ButterKnife.bind(this);
        initView(list,postion);
    }

    private void initView(final List<String> list,int postion) {
        mWheelView.setCyclic(false);
        mWheelView.setCurrentItem(postion);
        mWheelView.setAdapter(new ArrayWheelAdapter<>(list));
        // The listener is read at click time, so setOnItemSelectedListener can be called after
        // construction.
        mBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemSelected(list.get(mWheelView.getCurrentItem()));
            }
            dismiss();
        });
    }


    public void setOnItemSelectedListener(SecretlyTypeDialog.OnItemSelectedListener listener) {
        this.mListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String item);
    }
}
