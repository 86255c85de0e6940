/*
 * Binds the four annotated view fields of WalletActivity to views found by id under a source view,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that source.
 */
package com.dorvoro.gps.ui.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvatro.fk.widget.titlebar.TitleBar;
import com.dorvoro.gps.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings were already released.
   */
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes the helper fail
    // instead of leaving the field null.
    target.fake_status_bar = Utils.findRequiredViewAsType(source, R.id.fake_status_bar, "field 'fake_status_bar'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mVpointTv = Utils.findRequiredViewAsType(source, R.id.wallet_vpoint_tv, "field 'mVpointTv'", TextView.class);
    target.mRechargeBtn = Utils.findRequiredViewAsType(source, R.id.wallet_top_up_btn, "field 'mRechargeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fake_status_bar = null;
    target.mTitleBar = null;
    target.mVpointTv = null;
    target.mRechargeBtn = null;
  }
}
