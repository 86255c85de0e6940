/*
 * Binds the login screen's views into fields of a NewLoginActivity and sends clicks on seven of
 * them to its single onClick method. The constructor looks up each view by resource id under a
 * source view and casts it where a field needs it. It also keeps a private reference to every
 * clickable view so unbind can later detach that view's listener. Construction must run on the UI
 * thread after the layout is inflated, and unbind works only once per instance.
 */
package com.dorvoro.gps.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

public class NewLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. It is set to null by unbind, which is how a second unbind
   * is detected.
   */
  private NewLoginActivity target;

  /**
   * Each of these View fields holds a clickable view only so unbind can remove its listener later.
   */
  private View loginTypeTvView;

  private View serverTvView;

  private View loginBtnView;

  private View forgetPwdTvView;

  private View checkUserView;

  private View registerAgreementView;

  private View registerUserView;

  @UiThread
  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's view tree and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched once, cast into the target field if there is
    // one, stored, and then given a listener.
    View view;
    target.mLoginFl = Utils.findRequiredViewAsType(source, R.id.login_fl, "field 'mLoginFl'", FrameLayout.class);
    // A missing id throws IllegalStateException, and the message includes this description string.
    view = Utils.findRequiredView(source, R.id.login_type_tv, "field 'mLoginTypeTv' and method 'onClick'");
    target.mLoginTypeTv = Utils.castView(view, R.id.login_type_tv, "field 'mLoginTypeTv'", TextView.class);
    loginTypeTvView = view;
    // The debouncing listener drops a click that follows another debounced click too closely, so a
    // fast double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_server_tv, "field 'mServerTv' and method 'onClick'");
    target.mServerTv = Utils.castView(view, R.id.login_server_tv, "field 'mServerTv'", TextView.class);
    serverTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_pwd_tv, "field 'mChangPwdTv' and method 'onClick'");
    target.mChangPwdTv = Utils.castView(view, R.id.login_forget_pwd_tv, "field 'mChangPwdTv'", TextView.class);
    forgetPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fake_status_bar = Utils.findRequiredViewAsType(source, R.id.fake_status_bar, "field 'fake_status_bar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.check_user, "field 'check_user' and method 'onClick'");
    target.check_user = Utils.castView(view, R.id.check_user, "field 'check_user'", CheckBox.class);
    checkUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line_View = Utils.findRequiredViewAsType(source, R.id.line_View, "field 'line_View'", LinearLayout.class);
    // These two views have no field on the activity and are looked up only to attach the handler.
    // All seven handlers share one onClick, so it must tell the views apart by id.
    view = Utils.findRequiredView(source, R.id.tv_register_agreement, "method 'onClick'");
    registerAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_user, "method 'onClick'");
    registerUserView = view;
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
    NewLoginActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping the views reachable through them.
    target.mLoginFl = null;
    target.mLoginTypeTv = null;
    target.mServerTv = null;
    target.mLoginBtn = null;
    target.mChangPwdTv = null;
    target.fake_status_bar = null;
    target.check_user = null;
    target.line_View = null;

    // Each listener is removed before its reference is dropped, because each listener captures the
    // activity as target.
    loginTypeTvView.setOnClickListener(null);
    loginTypeTvView = null;
    serverTvView.setOnClickListener(null);
    serverTvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetPwdTvView.setOnClickListener(null);
    forgetPwdTvView = null;
    checkUserView.setOnClickListener(null);
    checkUserView = null;
    registerAgreementView.setOnClickListener(null);
    registerAgreementView = null;
    registerUserView.setOnClickListener(null);
    registerUserView = null;
  }
}
