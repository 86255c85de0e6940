/*
 * Wires LoginPhoneFragment to its inflated layout. The constructor looks up the two edit fields
 * and the code label by id, stores them into the fragment's fields, and routes label clicks to the
 * fragment's onClick. unbind reverses this and may run only once.
 */
package com.dorvoro.gps.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

public class LoginPhoneFragment_ViewBinding implements Unbinder {
  private LoginPhoneFragment target;

  private View mCodeTvView;

  @UiThread
  public LoginPhoneFragment_ViewBinding(final LoginPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.login_mobile_et, "field 'mMobileEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.login_phone_code_et, "field 'mCodeEt'", EditText.class);
    // The label view is kept in mCodeTvView so that unbind can detach its click listener later.
    view = Utils.findRequiredView(source, R.id.login_code_tv, "field 'mCodeTv' and method 'onClick'");
    target.mCodeTv = Utils.castView(view, R.id.login_code_tv, "field 'mCodeTv'", TextView.class);
    mCodeTvView = view;
    // DebouncingOnClickListener forwards the click through doClick, which calls the fragment's
    // onClick with the clicked view.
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
    LoginPhoneFragment target = this.target;
    // A second unbind fails fast because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileEt = null;
    target.mCodeEt = null;
    target.mCodeTv = null;

    // Clearing the listener drops the anonymous callback, which still refers to the fragment.
    mCodeTvView.setOnClickListener(null);
    mCodeTvView = null;
  }
}
