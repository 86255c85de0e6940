/*
 * Connects the activity's fields to views found by id, and forwards four views' clicks to a single
 * onClick on the activity, which must tell them apart by view id. Construction must happen after
 * the layout is set. After unbind the fields are null again, so the activity must not touch them
 * later. Until unbind, the binding and the activity hold references to each other.
 */
package com.dorvoro.gps.ui.monitor.secretly;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

/**
 * Binds SecretlyDetailAddActivity's form fields and routes clicks on the type, rating and time
 * rows and the submit button to onClick. unbind undoes both.
 */
public class SecretlyDetailAddActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind.
   */
  private SecretlyDetailAddActivity target;

  /**
   * Click sources are kept so unbind can detach their listeners.
   */
  private View typeViewView;

  /**
   * Click source for R.id.pjView.
   */
  private View pjViewView;

  private View submitView;

  private View timeViewView;

  @UiThread
  public SecretlyDetailAddActivity_ViewBinding(SecretlyDetailAddActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretlyDetailAddActivity_ViewBinding(final SecretlyDetailAddActivity target, View source) {
    // Kept so unbind can null the same activity's fields.
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type.
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.sc_type_tv, "field 'mTypeTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.sc_time_tv, "field 'mTimeTv'", TextView.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.sc_ob_et, "field 'mNameEt'", EditText.class);
    target.mPjTv = Utils.findRequiredViewAsType(source, R.id.sc_pj_tv, "field 'mPjTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.form_remark_et, "field 'mRemarkEt'", EditText.class);
    target.mPhotoRecv = Utils.findRequiredViewAsType(source, R.id.photoRecv, "field 'mPhotoRecv'", RecyclerView.class);
    // The four click sources have no field, only the onClick handler. The debouncing listener
    // lets a quick double tap reach onClick once.
    view = Utils.findRequiredView(source, R.id.typeView, "method 'onClick'");
    // Saved before the listener is set, so unbind reaches the same view.
    typeViewView = view;
    // Each listener captures target, so the view holds the activity until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four views call the same onClick and pass the tapped view.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pjView, "method 'onClick'");
    pjViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_add_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeView, "method 'onClick'");
    timeViewView = view;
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
    SecretlyDetailAddActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws.
    this.target = null;

    // The fields are cleared on the activity itself, so code running after unbind sees null views.
    target.mTypeTv = null;
    target.mTimeTv = null;
    target.mNameEt = null;
    target.mPjTv = null;
    target.mRemarkEt = null;
    target.mPhotoRecv = null;

    // Listeners are removed so these views stop holding the activity through them.
    typeViewView.setOnClickListener(null);
    // Nulling the reference lets the binding drop the view as well.
    typeViewView = null;
    pjViewView.setOnClickListener(null);
    pjViewView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    timeViewView.setOnClickListener(null);
    timeViewView = null;
  }
}
