/*
 * Bottom-anchored dialog offering three photo-source choices: take, album and cancel. Clicks reach
 * onClick through ButterKnife, which passes the clicked view to any registered listener and then
 * always closes the dialog.
 */
package com.dorvoro.gps.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvatro.fk.dialog.BaseDialog;
import com.dorvoro.gps.R;

/**
 * @Description: 选择照片来源弹窗
 */
public class ProtraitDialog extends BaseDialog {
    public View.OnClickListener mOnClickListener;

    public ProtraitDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_protrait);
        layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gravity(Gravity.BOTTOM);
        animType(AnimInType.BOTTOM);
        canceledOnTouchOutside(true);
        // Binding must follow setContentView, since the ids are looked up in that layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.photo_take_tv, R.id.photo_album_tv, R.id.photo_cancel_tv})
    public void onClick(View v) {
        // The listener gets the view itself and must branch on its id; cancel is forwarded too.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        dismiss();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }
}
