/*
 * Wires VehicleTypeDialog's three annotated view fields to views in its window and clears them
 * again. The one-argument constructor searches the dialog's decor view. Each lookup throws an
 * exception naming the field when the id is missing or the view has another type. unbind nulls the
 * fields and the target, so a second call throws.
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

public class VehicleTypeDialog_ViewBinding implements Unbinder {
  private VehicleTypeDialog target;

  @UiThread
  public VehicleTypeDialog_ViewBinding(VehicleTypeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleTypeDialog_ViewBinding(VehicleTypeDialog target, View source) {
    this.target = target;

    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.dialog_wheelview, "field 'mWheelView'", WheelView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.dialog_cancel_tv, "field 'mCancelTv'", TextView.class);
    target.mSureTv = Utils.findRequiredViewAsType(source, R.id.dialog_sure_tv, "field 'mSureTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleTypeDialog target = this.target;
    // The target is cleared before the fields, so any later call to unbind fails here instead of
    // touching the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelView = null;
    target.mCancelTv = null;
    target.mSureTv = null;
  }
}
