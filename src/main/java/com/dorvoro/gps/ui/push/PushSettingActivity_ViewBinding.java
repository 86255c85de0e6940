/*
 * Binds the two RecyclerViews of the push settings screen to the activity's fields and clears them
 * on unbind, attaching no listeners. A lookup throws if an id is missing or is not a RecyclerView,
 * and a second unbind throws IllegalStateException.
 */
package com.dorvoro.gps.ui.push;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

public class PushSettingActivity_ViewBinding implements Unbinder {
  private PushSettingActivity target;

  @UiThread
  public PushSettingActivity_ViewBinding(PushSettingActivity target) {
    // The window's decor view is the root, so lookups search the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushSettingActivity_ViewBinding(PushSettingActivity target, View source) {
    this.target = target;

    target.mTitleRv = Utils.findRequiredViewAsType(source, R.id.push_rv_title, "field 'mTitleRv'", RecyclerView.class);
    target.mDetailRv = Utils.findRequiredViewAsType(source, R.id.push_rv_detail, "field 'mDetailRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleRv = null;
    target.mDetailRv = null;
  }
}
