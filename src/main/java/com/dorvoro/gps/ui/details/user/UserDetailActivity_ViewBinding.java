/*
 * Connects each view field of UserDetailActivity to the view with the matching id under a root
 * view. unbind clears those fields again. The constructor must run after the layout is inflated,
 * and unbind may only be called once.
 */
package com.dorvoro.gps.ui.details.user;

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

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // Without an explicit root, the lookup starts from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view has a different type. Because of this, none of these fields end up
    // null after binding.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mBelowUserTv = Utils.findRequiredViewAsType(source, R.id.below_user_tv, "field 'mBelowUserTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'mNameTv'", SuperEditText.class);
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.user_account_et, "field 'mAccountEt'", SuperEditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.user_pwd_et, "field 'mPwdEt'", SuperEditText.class);
    target.mContactEt = Utils.findRequiredViewAsType(source, R.id.user_linkman_et, "field 'mContactEt'", SuperEditText.class);
    target.mVipTimeTv = Utils.findRequiredViewAsType(source, R.id.user_sdate_tv, "field 'mVipTimeTv'", TextView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.user_phone_et, "field 'mPhoneEt'", SuperEditText.class);
    target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.user_address_et, "field 'mAddressEt'", SuperEditText.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.user_remark_et, "field 'mRemarkEt'", SuperEditText.class);
    target.mBelowGp = Utils.findRequiredViewAsType(source, R.id.user_below_gp, "field 'mBelowGp'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call hits the check
    // above.
    this.target = null;

    target.mTitleBar = null;
    target.mBelowUserTv = null;
    target.mNameTv = null;
    target.mAccountEt = null;
    target.mPwdEt = null;
    target.mContactEt = null;
    target.mVipTimeTv = null;
    target.mPhoneEt = null;
    target.mAddressEt = null;
    target.mRemarkEt = null;
    target.mBelowGp = null;
  }
}
