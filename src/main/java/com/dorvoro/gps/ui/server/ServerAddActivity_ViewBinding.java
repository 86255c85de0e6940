/*
 * Binds ServerAddActivity's name field, address field and submit button from the layout into its
 * fields by view id, and clears them on unbind. Each lookup passes the field's name for use when
 * the view cannot be bound.
 */
package com.dorvoro.gps.ui.server;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

public class ServerAddActivity_ViewBinding implements Unbinder {
  private ServerAddActivity target;

  @UiThread
  public ServerAddActivity_ViewBinding(ServerAddActivity target) {
    // Uses the window's decor view, so the lookups only succeed after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerAddActivity_ViewBinding(ServerAddActivity target, View source) {
    this.target = target;

    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.add_name, "field 'mNameEt'", EditText.class);
    target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'mAddressEt'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.server_submit_btn, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerAddActivity target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views held by the activity.
    target.mNameEt = null;
    target.mAddressEt = null;
    target.mSubmitBtn = null;
  }
}
