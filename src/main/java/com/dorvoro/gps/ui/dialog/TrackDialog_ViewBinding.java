/*
 * Connects a TrackDialog to its views. The constructor looks up each bound view by id under a root
 * view, stores it in the dialog's field, and attaches debouncing click listeners that forward to
 * TrackDialog.onClick. unbind reverses this by clearing the fields and detaching those listeners,
 * and it may run only once.
 */
package com.dorvoro.gps.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvatro.fk.widget.edittext.SuperEditText;
import com.dorvoro.gps.R;

public class TrackDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings have already been
   * cleared.
   */
  private TrackDialog target;

  /**
   * Views with click listeners are kept here so unbind can detach them; the views with ids
   * dialog_track_iv and dialog_track_btn have no field in the dialog.
   */
  private View sTimeEtView;
  private View eTimeEtView;
  private View ivView;
  private View btnView;

  @UiThread
  public TrackDialog_ViewBinding(TrackDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content view must
    // already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackDialog_ViewBinding(final TrackDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has a different type, so the
    // layout must contain every bound view.
    target.mSmonthRbtn = Utils.findRequiredViewAsType(source, R.id.dialog_track_smonth_rbtn, "field 'mSmonthRbtn'", AppCompatRadioButton.class);
    target.mTrafficRbtn = Utils.findRequiredViewAsType(source, R.id.dialog_track_traffic_rbtn, "field 'mTrafficRbtn'", AppCompatRadioButton.class);
    target.mPassZeroCb = Utils.findRequiredViewAsType(source, R.id.dialog_track_pass_zero_cb, "field 'mPassZeroCb'", CheckBox.class);
    target.mRefLocationCb = Utils.findRequiredViewAsType(source, R.id.dialog_track_ref_location_cb, "field 'mRefLocationCb'", CheckBox.class);
    // The view is looked up once and then used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.dialog_track_stime_et, "field 'mSTimeEt' and method 'onClick'");
    target.mSTimeEt = Utils.castView(view, R.id.dialog_track_stime_et, "field 'mSTimeEt'", SuperEditText.class);
    sTimeEtView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_track_etime_et, "field 'mETimeEt' and method 'onClick'");
    target.mETimeEt = Utils.castView(view, R.id.dialog_track_etime_et, "field 'mETimeEt'", SuperEditText.class);
    eTimeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTimeRgp = Utils.findRequiredViewAsType(source, R.id.dialog_track_time_rgp, "field 'mTimeRgp'", RadioGroup.class);
    target.mModelRgp = Utils.findRequiredViewAsType(source, R.id.dialog_track_model_rgp, "field 'mModelRgp'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.dialog_track_iv, "method 'onClick'");
    ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_track_btn, "method 'onClick'");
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
    TrackDialog target = this.target;
    // A second call to unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmonthRbtn = null;
    target.mTrafficRbtn = null;
    target.mPassZeroCb = null;
    target.mRefLocationCb = null;
    target.mSTimeEt = null;
    target.mETimeEt = null;
    target.mTimeRgp = null;
    target.mModelRgp = null;

    // Detaching the listeners drops the references to the dialog held by the anonymous listener
    // classes.
    sTimeEtView.setOnClickListener(null);
    sTimeEtView = null;
    eTimeEtView.setOnClickListener(null);
    eTimeEtView = null;
    ivView.setOnClickListener(null);
    ivView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
