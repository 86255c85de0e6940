/*
 * Binds the LoginPwdFragment username and password fields to their views by id. unbind nulls both
 * fields again and may be called only once.
 */
package com.dorvoro.gps.ui.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

public class LoginPwdFragment_ViewBinding implements Unbinder {
  private LoginPwdFragment target;

  @UiThread
  public LoginPwdFragment_ViewBinding(LoginPwdFragment target, View source) {
    this.target = target;

    target.mUnEt = Utils.findRequiredViewAsType(source, R.id.login_pwd_un_et, "field 'mUnEt'", EditText.class);
    target.mPwdeEt = Utils.findRequiredViewAsType(source, R.id.login_pwd_code_et, "field 'mPwdeEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPwdFragment target = this.target;
    // After the first unbind, target is null, so any repeat throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnEt = null;
    target.mPwdeEt = null;
  }
}
