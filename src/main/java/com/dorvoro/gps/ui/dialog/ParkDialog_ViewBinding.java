/*
 * Wires ParkDialog's views to its fields and click handler, and later releases them. The
 * constructor looks up each view id under a root view and stores the views the dialog reads in its
 * fields. It attaches a debouncing click listener to the back icon, the two time inputs and the
 * button; all four call the same target.onClick, so that method must tell them apart by view.
 * unbind nulls every reference and detaches the listeners, and it may run only once.
 */
package com.dorvoro.gps.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvatro.fk.widget.edittext.SuperEditText;
import com.dorvoro.gps.R;

public class ParkDialog_ViewBinding implements Unbinder {
  private ParkDialog target;

  /**
   * Kept only so unbind can remove the listener; the other three View fields below serve the same
   * purpose.
   */
  private View backIvView;

  private View sTimeEtView;

  private View eTimeEtView;

  private View btnView;

  @UiThread
  public ParkDialog_ViewBinding(ParkDialog dialog) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content view must
    // already be set and its window non-null.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public ParkDialog_ViewBinding(final ParkDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is absent,
    // and castView does the same when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.dialog_park_iv, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = Utils.castView(view, R.id.dialog_park_iv, "field 'mBackIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mQueryRgp = Utils.findRequiredViewAsType(source, R.id.dialog_park_rgp, "field 'mQueryRgp'", RadioGroup.class);
    target.mTimeEt = Utils.findRequiredViewAsType(source, R.id.dialog_park_time_et, "field 'mTimeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_park_stime_et, "field 'mSTimeEt' and method 'onClick'");
    target.mSTimeEt = Utils.castView(view, R.id.dialog_park_stime_et, "field 'mSTimeEt'", SuperEditText.class);
    sTimeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_park_etime_et, "field 'mETimeEt' and method 'onClick'");
    target.mETimeEt = Utils.castView(view, R.id.dialog_park_etime_et, "field 'mETimeEt'", SuperEditText.class);
    eTimeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTimeRgp = Utils.findRequiredViewAsType(source, R.id.dialog_park_time_rgp, "field 'mTimeRgp'", RadioGroup.class);
    target.mStopTimeGp = Utils.findRequiredViewAsType(source, R.id.dialog_stop_time_gp, "field 'mStopTimeGp'", Group.class);
    // The button gets a click handler but no field in the dialog.
    view = Utils.findRequiredView(source, R.id.dialog_park_btn, "method 'onClick'");
    btnView = view;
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
    ParkDialog target = this.target;
    // A second unbind fails here rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mQueryRgp = null;
    target.mTimeEt = null;
    target.mSTimeEt = null;
    target.mETimeEt = null;
    target.mTimeRgp = null;
    target.mStopTimeGp = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    sTimeEtView.setOnClickListener(null);
    sTimeEtView = null;
    eTimeEtView.setOnClickListener(null);
    eTimeEtView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
