/*
 * Attaches debouncing click listeners to ProtraitDialog's take-photo, album and cancel views, all
 * forwarding to the dialog's onClick. No views are stored in the dialog; the three View fields
 * exist so unbind can remove the listeners, after which the binding cannot be reused.
 */
package com.dorvoro.gps.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

public class ProtraitDialog_ViewBinding implements Unbinder {
  private ProtraitDialog target;

  private View takePhotoView;

  private View albumView;

  private View cancelView;

  @UiThread
  public ProtraitDialog_ViewBinding(ProtraitDialog dialog) {
    // Looks views up under the window's decor view, which requires the content view to be set
    // first.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public ProtraitDialog_ViewBinding(final ProtraitDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the layout lacks the id, so a missing
    // view fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.photo_take_tv, "method 'onClick'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_album_tv, "method 'onClick'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_cancel_tv, "method 'onClick'");
    cancelView = view;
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
    ProtraitDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
