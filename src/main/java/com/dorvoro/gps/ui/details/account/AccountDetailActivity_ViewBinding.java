/*
 * ButterKnife binding that assigns the nine @BindView fields of AccountDetailActivity from the
 * layout and sets them back to null on unbind.
 */
package com.dorvoro.gps.ui.details.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvatro.fk.widget.edittext.SuperEditText;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.dorvoro.gps.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the named type, and the quoted
    // field name is used only in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mBelowUserTv = Utils.findRequiredViewAsType(source, R.id.below_account_tv, "field 'mBelowUserTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.account_name_et, "field 'mNameTv'", SuperEditText.class);
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'mAccountEt'", SuperEditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.account_pwd_et, "field 'mPwdEt'", SuperEditText.class);
    target.mSTimeTv = Utils.findRequiredViewAsType(source, R.id.account_stime_et, "field 'mSTimeTv'", TextView.class);
    target.mETimeTv = Utils.findRequiredViewAsType(source, R.id.account_etime_et, "field 'mETimeTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.account_remark_et, "field 'mRemarkEt'", SuperEditText.class);
    // mBelowGp is a ConstraintLayout Group, the one the activity hides when UserIDs is 0.
    target.mBelowGp = Utils.findRequiredViewAsType(source, R.id.account_below_gp, "field 'mBelowGp'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailActivity target = this.target;
    // A second unbind throws, since target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mTitleBar = null;
    target.mBelowUserTv = null;
    target.mNameTv = null;
    target.mAccountEt = null;
    target.mPwdEt = null;
    target.mSTimeTv = null;
    target.mETimeTv = null;
    target.mRemarkEt = null;
    target.mBelowGp = null;
  }
}
