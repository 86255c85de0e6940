/*
 * Looks up the four views of ConsumeDetailActivity by id, stores them in its fields, and nulls
 * them again in unbind. With the one-argument constructor the lookup runs against the window's
 * decor view, so the layout must be set first. Each lookup checks the view's type and throws if
 * the id is missing or the type differs.
 */
package com.dorvoro.gps.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

public class ConsumeDetailActivity_ViewBinding implements Unbinder {
  private ConsumeDetailActivity target;

  @UiThread
  public ConsumeDetailActivity_ViewBinding(ConsumeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeDetailActivity_ViewBinding(ConsumeDetailActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.consume_detail_title, "field 'mTitleTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.consume_detail_money, "field 'mMoneyTv'", TextView.class);
    target.mModeTv = Utils.findRequiredViewAsType(source, R.id.consume_detail_mode, "field 'mModeTv'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.consume_detail_recv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references after unbinding.
    target.mTitleTv = null;
    target.mMoneyTv = null;
    target.mModeTv = null;
    target.mRv = null;
  }
}
