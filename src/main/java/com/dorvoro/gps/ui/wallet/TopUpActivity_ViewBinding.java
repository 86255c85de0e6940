/*
 * Binds TopUpActivity's view fields and routes clicks on the back and top-up views to its onClick.
 * It keeps references to both clickable views so that unbind can remove their listeners as well as
 * null the fields.
 */
package com.dorvoro.gps.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

public class TopUpActivity_ViewBinding implements Unbinder {
    private TopUpActivity target;

    private View backClickView;
    private View topUpClickView;

    @UiThread
    public TopUpActivity_ViewBinding(TopUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopUpActivity_ViewBinding(TopUpActivity target, View source) {
        this.target = target;

        View view;
        // The back view is both stored in mBackIBtn and wired to onClick; the top-up button is
        // only wired to onClick and has no field.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBackIBtn' and method 'onClick'");
        target.mBackIBtn = Utils.castView(view, R.id.back, "field 'mBackIBtn'", ImageButton.class);
        backClickView = view;
        // DebouncingOnClickListener drops clicks that come too close after another, so a fast
        // double tap does not start two payments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.topup_balance_tv, "field 'mBalanceTv'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.topup_vip_time_tv, "field 'mTimeTv'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.top_up_rv, "field 'mRv'", RecyclerView.class);
        target.mEt = Utils.findRequiredViewAsType(source, R.id.top_up_edit, "field 'mEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.topup_btn, "method 'onClick'");
        topUpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopUpActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackIBtn = null;
        target.mBalanceTv = null;
        target.mTimeTv = null;
        target.mRv = null;
        target.mEt = null;

        // Listeners are removed so the views no longer call back into the activity after
        // unbinding.
        backClickView.setOnClickListener(null);
        backClickView = null;
        topUpClickView.setOnClickListener(null);
        topUpClickView = null;
    }
}
