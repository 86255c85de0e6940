/*
 * Shows the change-password screen and validates its three fields before anything is sent. On
 * submit the old, new and confirmation texts are checked in that order, and each empty one stops
 * with its own toast. A mismatch between the new password and its confirmation stops with
 * error_new_pwd. Only then does the presenter send the request, and it calls back into
 * updatePwdSuc or updatePwdFail.
 */
package com.dorvoro.gps.ui.me.pwd;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.util.toast.Toasty;
import com.dorvoro.gps.R;

public class UpdatePwdActivity extends BaseActivity<PwdPresenter> implements PwdContract.View {
  @BindView(R.id.pwd_old_et)
  EditText mOldPwdEt;
  @BindView(R.id.pwd_new_et)
  EditText mNewPwdEt;
  @BindView(R.id.pwd_new2_et)
  EditText mCheckPwdEt;

  @BindView(R.id.pwd_btn)
  Button mSubmitBtn;

  @Override
  protected int setLayoutResID(Bundle savedInstanceState) {
    return R.layout.activity_update_pwd;
  }

  @Override
  protected void initViewAndData(Bundle savedInstanceState) {

    mSubmitBtn.setOnClickListener(v -> {
      // Because of the trimming, input of only spaces counts as empty, and leading or trailing
      // spaces never reach the presenter.
      String oldPwd = mOldPwdEt.getText().toString().trim();
      String newPwd = mNewPwdEt.getText().toString().trim();
      String checkPwd = mCheckPwdEt.getText().toString().trim();
      if (TextUtils.isEmpty(oldPwd)) {
        Toasty.normal(UpdatePwdActivity.this,R.string.pwd_old).show();
        return;
      }
      if (TextUtils.isEmpty(newPwd)) {
        Toasty.normal(UpdatePwdActivity.this,R.string.pwd_new).show();
        return;
      }
      if (TextUtils.isEmpty(checkPwd)) {
        Toasty.normal(UpdatePwdActivity.this,R.string.pwd_new2).show();
        return;
      }

      if (!newPwd.equals(checkPwd)) {
        Toasty.normal(UpdatePwdActivity.this, R.string.error_new_pwd).show();
        return;
      }
      mPresenter.updatePwd(oldPwd, newPwd);
    });
  }

  @Override
  protected PwdPresenter createPresenter() {
    return new PwdPresenter(this);
  }

  @Override
  public void updatePwdSuc() {
    Toasty.normal(this, R.string.pwd_update_suc, 800).show();
    // finish is posted 800 ms later, the same value passed to the toast, so the success message
    // appears before the screen closes.
    new Handler().postDelayed(this::finish, 800);
  }

  @Override
  public void updatePwdFail(String msg) {
    Toasty.normal(this, msg, 800).show();
  }

  @Override
  public Context getContext() {
    return this;
  }
}
