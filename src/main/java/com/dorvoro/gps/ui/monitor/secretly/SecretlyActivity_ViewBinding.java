/*
 * Finds the three views SecretlyActivity uses, by id, in a source view and stores them in its
 * fields. The source is the activity's decor view by default, so the content view must already be
 * set. findRequiredViewAsType throws if a view is missing or of the wrong class. unbind nulls the
 * fields again.
 */
package com.dorvoro.gps.ui.monitor.secretly;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvoro.gps.R;

public class SecretlyActivity_ViewBinding implements Unbinder {
  private SecretlyActivity target;

  @UiThread
  public SecretlyActivity_ViewBinding(SecretlyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretlyActivity_ViewBinding(SecretlyActivity target, View source) {
    this.target = target;

    target.mFab = Utils.findRequiredViewAsType(source, R.id.secretly_fab, "field 'mFab'", FloatingActionButton.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.secretly_srfl, "field 'mSrfl'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.secretly_rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretlyActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFab = null;
    target.mSrfl = null;
    target.mRv = null;
  }
}
