/*
 * Binds MainActivity's tab layout, image view and group fields from the view tree, and clears them
 * again on unbind.
 */
package com.dorvoro.gps.ui.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.dorvoro.gps.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit source, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type, so the layout
    // and the field types must agree.
    target.mTl = Utils.findRequiredViewAsType(source, R.id.main_tl, "field 'mTl'", CommonTabLayout.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.main_iv, "field 'mIv'", ImageView.class);
    target.mGp = Utils.findRequiredViewAsType(source, R.id.main_gp, "field 'mGp'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails fast instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTl = null;
    target.mIv = null;
    target.mGp = null;
  }
}
