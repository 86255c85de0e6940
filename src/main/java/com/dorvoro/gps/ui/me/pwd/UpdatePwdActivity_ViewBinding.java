/*
 * Wires the four password-screen views into UpdatePwdActivity's fields and releases them again.
 * The one-argument constructor uses the window's decor view as the search root.
 * Utils.findRequiredViewAsType fails, quoting the field name, if an id is missing or the view has
 * the wrong type. unbind may run only once: it clears target first, so a second call throws, and
 * then it nulls each bound field.
 */
package com.dorvoro.gps.ui.me.pwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

/**
 *  修改密码
 */
public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target, View source) {
    this.target = target;

    target.mOldPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_old_et, "field 'mOldPwdEt'", EditText.class);
    target.mNewPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_new_et, "field 'mNewPwdEt'", EditText.class);
    target.mCheckPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_new2_et, "field 'mCheckPwdEt'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.pwd_btn, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPwdEt = null;
    target.mNewPwdEt = null;
    target.mCheckPwdEt = null;
    target.mSubmitBtn = null;
  }
}
