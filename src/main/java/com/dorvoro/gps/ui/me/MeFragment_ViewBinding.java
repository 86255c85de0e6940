/*
 * Connects MeFragment to its layout. It fills the share-count text view and status-bar placeholder
 * fields, and routes clicks from six rows to MeFragment.onClick. Each clicked view is kept in a
 * field so that unbind can remove its listener. Lookups use the required-view helpers, so a
 * missing id fails at bind time rather than on first use.
 */
package com.dorvoro.gps.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a non-null value means the bindings are live.
   */
  private MeFragment target;

  /**
   * These fields are held only so unbind can detach the listeners; MeFragment itself has no fields
   * for these rows.
   */
  private View selfUpPwdView;
  private View selfPushView;
  private View selfWalletView;
  private View selfShareView;
  private View selfAboutTvView;
  private View logoutBtnView;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.mShareCountTv = Utils.findRequiredViewAsType(source, R.id.user_share_num_tv, "field 'mShareCountTv'", TextView.class);
    target.mBarView = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mBarView'");
    // One local variable is reused for each lookup. Every row's listener forwards the clicked view
    // to the same onClick, which switches on its id.
    View view;
    view = Utils.findRequiredView(source, R.id.self_up_pwd, "method 'onClick'");
    selfUpPwdView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_push, "method 'onClick'");
    selfPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_wallet, "method 'onClick'");
    selfWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_share, "method 'onClick'");
    selfShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_about_tv, "method 'onClick'");
    selfAboutTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'onClick'");
    logoutBtnView = view;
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
    MeFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareCountTv = null;
    target.mBarView = null;

    // Listeners are detached before the view references are dropped, so the old rows no longer
    // point back to the fragment.
    selfUpPwdView.setOnClickListener(null);
    selfUpPwdView = null;
    selfPushView.setOnClickListener(null);
    selfPushView = null;
    selfWalletView.setOnClickListener(null);
    selfWalletView = null;
    selfShareView.setOnClickListener(null);
    selfShareView = null;
    selfAboutTvView.setOnClickListener(null);
    selfAboutTvView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
  }
}
