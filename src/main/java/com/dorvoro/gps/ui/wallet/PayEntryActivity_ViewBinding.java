/*
 * Connects PayEntryActivity's views to its layout and routes four click targets to its onClick,
 * then undoes both in unbind. Each field lookup checks the view's type and throws if the id is
 * missing or the type differs. Every listener is a DebouncingOnClickListener, which drops clicks
 * that arrive in quick succession. The clickable views are also kept in private fields so their
 * listeners can be removed later.
 */
package com.dorvoro.gps.ui.wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvatro.fk.widget.state.StatefulLayout;
import com.dorvoro.gps.R;

public class PayEntryActivity_ViewBinding implements Unbinder {
  private PayEntryActivity target;

  /**
   * Kept only so unbind can detach listeners; the activity's own fields are cleared separately.
   */
  private View aliPayView;

  private View vpointPayView;

  private View payBtnView;

  private View backView;

  @UiThread
  public PayEntryActivity_ViewBinding(PayEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayEntryActivity_ViewBinding(final PayEntryActivity target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view before it is stored in its field.
    View view;
    target.mStl = Utils.findRequiredViewAsType(source, R.id.pay_stl, "field 'mStl'", StatefulLayout.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.pay_balance_tv, "field 'mBalanceTv'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.pay_rv, "field 'mRv'", RecyclerView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_vip_time_tv, "field 'mTimeTv'", TextView.class);
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.pay_total_tv, "field 'mTotalTv'", TextView.class);
    target.mVipTimeDescTv = Utils.findRequiredViewAsType(source, R.id.vip_time_desc, "field 'mVipTimeDescTv'", TextView.class);
    // The description names both the field and the method, so the exception for a missing id says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.ali_pay_view, "field 'mAliView' and method 'onClick'");
    target.mAliView = view;
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vpoint_pay_view, "field 'mVPointView' and method 'onClick'");
    target.mVPointView = view;
    vpointPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.pay_tv2, "field 'mUnitTv'", TextView.class);
    target.mAliCb = Utils.findRequiredViewAsType(source, R.id.alipay_cb, "field 'mAliCb'", CheckBox.class);
    target.mVpointCb = Utils.findRequiredViewAsType(source, R.id.vpoint_cb, "field 'mVpointCb'", CheckBox.class);
    target.mPayTipTv = Utils.findRequiredViewAsType(source, R.id.pay_tip, "field 'mPayTipTv'", TextView.class);
    // The pay button and the back view have no field on the activity; they are bound only for
    // clicks.
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onClick'");
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    PayEntryActivity target = this.target;
    // A second unbind finds target null and throws, so the release below runs once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStl = null;
    target.mBalanceTv = null;
    target.mRv = null;
    target.mTimeTv = null;
    target.mTotalTv = null;
    target.mVipTimeDescTv = null;
    target.mAliView = null;
    target.mVPointView = null;
    target.mUnitTv = null;
    target.mAliCb = null;
    target.mVpointCb = null;
    target.mPayTipTv = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    vpointPayView.setOnClickListener(null);
    vpointPayView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
