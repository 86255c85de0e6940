/*
 * Binds the three view fields of SMSWebActivity by id from the decor view or a given source, and
 * clears them on unbind. No click handlers are bound here.
 */
package com.dorvoro.gps.ui.web;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvatro.fk.widget.titlebar.TitleBar;
import com.dorvoro.gps.R;

public class SMSWebActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private SMSWebActivity target;

  @UiThread
  public SMSWebActivity_ViewBinding(SMSWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SMSWebActivity_ViewBinding(SMSWebActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.x5web, "field 'mWebView'", X5WebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.web_pb, "field 'mProgress'", ProgressBar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSWebActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgress = null;
    target.mTitleBar = null;
  }
}
