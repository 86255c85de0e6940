/*
 * Binds ShareDialog's break text, list and validity text fields from a root view. It attaches
 * debouncing click listeners to the break text, cancel button and friend button, each forwarding
 * to the dialog's onClick. unbind nulls the fields, removes the three listeners and can run only
 * once.
 */
package com.dorvoro.gps.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View shareBreakView;

  private View cancelBtnView;

  private View friendBtnView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog dialog) {
    // Uses the decor view as the root, so the dialog's content view must be set before binding.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // This one view is both stored in a field and clicked, so it is found once and then cast,
    // which throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.share_break_tv, "field 'mShareBreakTv' and method 'onClick'");
    target.mShareBreakTv = Utils.castView(view, R.id.share_break_tv, "field 'mShareBreakTv'", TextView.class);
    shareBreakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mshareRv = Utils.findRequiredViewAsType(source, R.id.share_rv, "field 'mshareRv'", RecyclerView.class);
    target.mValidityTimeTv = Utils.findRequiredViewAsType(source, R.id.share_time_desc, "field 'mValidityTimeTv'", TextView.class);
    // The cancel and friend buttons have no field; only their View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.share_cancel_btn, "method 'onClick'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend_btn, "method 'onClick'");
    friendBtnView = view;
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
    ShareDialog target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareBreakTv = null;
    target.mshareRv = null;
    target.mValidityTimeTv = null;

    shareBreakView.setOnClickListener(null);
    shareBreakView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    friendBtnView.setOnClickListener(null);
    friendBtnView = null;
  }
}
