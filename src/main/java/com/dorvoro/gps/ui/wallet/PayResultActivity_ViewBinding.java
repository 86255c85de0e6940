/*
 * Binds PayResultActivity's four view fields to views looked up by id, and clears them again on
 * unbind.
 */
package com.dorvoro.gps.ui.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;
import com.dorvoro.gps.widget.PayStatusView;

public class PayResultActivity_ViewBinding implements Unbinder {
    private PayResultActivity target;

    @UiThread
    public PayResultActivity_ViewBinding(PayResultActivity target) {
        // With no source view given, the lookup uses the activity window's decor view, so the
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type. The quoted text names the
        // field in the error raised if it does not.
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statuView, "field 'mStatusView'", PayStatusView.class);
        target.mResultTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mResultTv'", TextView.class);
        target.mBtn = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mBtn'", Button.class);
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.pay_result_iv_ibtn, "field 'mBackBtn'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayResultActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusView = null;
        target.mResultTv = null;
        target.mBtn = null;
        target.mBackBtn = null;
    }
}
