/*
 * Fills SecretlyTypeDialog's wheel and button fields from a root view and clears them on unbind;
 * no click handlers are bound here, since the dialog sets its own.
 */
package com.dorvoro.gps.ui.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.dorvoro.gps.R;

public class SecretlyTypeDialog_ViewBinding implements Unbinder {
  private SecretlyTypeDialog target;

  @UiThread
  public SecretlyTypeDialog_ViewBinding(SecretlyTypeDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public SecretlyTypeDialog_ViewBinding(SecretlyTypeDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type.
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.choise_wheel, "field 'mWheelView'", WheelView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.dialog_choise_btn, "field 'mBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretlyTypeDialog target = this.target;
    // Unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelView = null;
    target.mBtn = null;
  }
}
