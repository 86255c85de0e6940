/*
 * Binds CMDWebActivity's four view fields and routes clicks on its three image buttons to its
 * onClick, keeping a reference to each button so unbind can detach the listeners. Clicks go
 * through DebouncingOnClickListener, which drops rapid repeat taps. unbind clears both the
 * activity fields and the held button references, and may be called only once.
 */
package com.dorvoro.gps.ui.web;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvatro.fk.widget.titlebar.TitleBar;
import com.dorvoro.gps.R;

public class CMDWebActivity_ViewBinding implements Unbinder {
  private CMDWebActivity target;

  /**
   * Kept only so unbind can remove this button's click listener.
   */
  private View settingIbtnView;

  private View scIbtnView;

  private View historyIbtnView;

  @UiThread
  public CMDWebActivity_ViewBinding(CMDWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CMDWebActivity_ViewBinding(final CMDWebActivity target, View source) {
    this.target = target;

    // Reused for each button lookup in turn.
    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.x5web, "field 'mWebView'", X5WebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.web_pb, "field 'mProgress'", ProgressBar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mWebGp = Utils.findRequiredViewAsType(source, R.id.web_gp, "field 'mWebGp'", Group.class);
    // A required lookup: the id must exist in the layout, and the message names the method that
    // needs it.
    view = Utils.findRequiredView(source, R.id.web_setting_ibtn, "method 'onClick'");
    settingIbtnView = view;
    // All three buttons share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_sc_ibtn, "method 'onClick'");
    scIbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_history_ibtn, "method 'onClick'");
    historyIbtnView = view;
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
    CMDWebActivity target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgress = null;
    target.mTitleBar = null;
    target.mWebGp = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the released activity.
    settingIbtnView.setOnClickListener(null);
    settingIbtnView = null;
    scIbtnView.setOnClickListener(null);
    scIbtnView = null;
    historyIbtnView.setOnClickListener(null);
    historyIbtnView = null;
  }
}
