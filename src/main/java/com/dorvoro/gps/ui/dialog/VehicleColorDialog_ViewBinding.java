/*
 * Fills the three view fields of a VehicleColorDialog by id from a root view and clears them on
 * unbind. It attaches no listeners, because the dialog sets its own in initView.
 */
package com.dorvoro.gps.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.dorvoro.gps.R;

public class VehicleColorDialog_ViewBinding implements Unbinder {
  private VehicleColorDialog target;

  @UiThread
  public VehicleColorDialog_ViewBinding(VehicleColorDialog target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleColorDialog_ViewBinding(VehicleColorDialog target, View source) {
    this.target = target;

    // Throws when a view is missing or has a different type.
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.dialog_wheelview, "field 'mWheelView'", WheelView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.dialog_cancel_tv, "field 'mCancelTv'", TextView.class);
    target.mSureTv = Utils.findRequiredViewAsType(source, R.id.dialog_sure_tv, "field 'mSureTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleColorDialog target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelView = null;
    target.mCancelTv = null;
    target.mSureTv = null;
  }
}
