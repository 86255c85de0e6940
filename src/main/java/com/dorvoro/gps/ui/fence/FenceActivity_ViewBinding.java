/*
 * Assigns FenceActivity's title bar, refresh layout and recycler view from the activity's window,
 * and clears them on unbind. Each lookup throws an exception naming the field if the id is absent
 * or the view has another class. After unbind the target reference is dropped, so a second call
 * throws IllegalStateException instead of touching the activity.
 */
package com.dorvoro.gps.ui.fence;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvatro.fk.widget.titlebar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvoro.gps.R;

public class FenceActivity_ViewBinding implements Unbinder {
  private FenceActivity target;

  @UiThread
  public FenceActivity_ViewBinding(FenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenceActivity_ViewBinding(FenceActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.fence_srfl, "field 'mSrfl'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.fence_rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding keeps no hold on the activity.
    this.target = null;

    target.mTitleBar = null;
    target.mSrfl = null;
    target.mRv = null;
  }
}
