/*
 * Assigns the tie screen's two text fields, its button and its status bar placeholder from the
 * view tree, and clears them again in unbind. It attaches no listeners, since TideActivity sets
 * its own.
 */
package com.dorvoro.gps.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

public class TideActivity_ViewBinding implements Unbinder {
  private TideActivity target;

  @UiThread
  public TideActivity_ViewBinding(TideActivity target) {
    // Searches the whole window, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TideActivity_ViewBinding(TideActivity target, View source) {
    this.target = target;

    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'mAccountEt'", EditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", EditText.class);
    target.mTideBtn = Utils.findRequiredViewAsType(source, R.id.tide_btn, "field 'mTideBtn'", Button.class);
    target.fake_status_bar = Utils.findRequiredViewAsType(source, R.id.fake_status_bar, "field 'fake_status_bar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TideActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountEt = null;
    target.mPwdEt = null;
    target.mTideBtn = null;
    target.fake_status_bar = null;
  }
}
