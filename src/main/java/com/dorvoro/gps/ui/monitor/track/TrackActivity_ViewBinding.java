/*
 * Binds the views of a TrackActivity layout to its fields and sends click and checked-change
 * events back to the activity's onClick and onCheckedChanged. The constructor looks up each
 * required view by id under the given root and casts it to the field's type. It also keeps its own
 * reference to every view that got a listener. unbind reverses this by clearing the activity
 * fields and detaching each listener, and it may run only once. The traffic and satellite
 * checkboxes get listeners only and have no field on the activity.
 */
package com.dorvoro.gps.ui.monitor.track;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvatro.fk.widget.seekbar.VerticalSeekBar;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.amap.api.maps.TextureMapView;
import com.dorvoro.gps.R;

public class TrackActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which marks the bindings as cleared.
   */
  private TrackActivity target;

  /**
   * Views that carry listeners are kept here so unbind can still detach those listeners after the
   * activity fields are nulled.
   */
  private View playBtnView;

  private View panoramaCbView;

  private View panoramaContorlCbView;

  private View trafficCbView;

  private View satelliteCbView;

  @UiThread
  public TrackActivity_ViewBinding(TrackActivity target) {
    // The window's decor view is the root, so lookups search the whole activity view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackActivity_ViewBinding(final TrackActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is absent or the view has the wrong type; the
    // quoted string only names the binding in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.track_map_view, "field 'mMapView'", TextureMapView.class);
    target.mPanormaFl = Utils.findRequiredViewAsType(source, R.id.track_panorma_fl, "field 'mPanormaFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.track_play_btn, "field 'mPlayBtn' and method 'onClick'");
    target.mPlayBtn = Utils.castView(view, R.id.track_play_btn, "field 'mPlayBtn'", ImageButton.class);
    playBtnView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so rapid taps
    // on play reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSb = Utils.findRequiredViewAsType(source, R.id.track_play_sb, "field 'mSb'", SeekBar.class);
    target.mVSb = Utils.findRequiredViewAsType(source, R.id.track_seekBar, "field 'mVSb'", VerticalSeekBar.class);
    // The panorama checkbox gets both a checked-change listener and a click listener, so one tap
    // reaches the activity through both onCheckedChanged and onClick.
    view = Utils.findRequiredView(source, R.id.track_panorama_cb, "field 'mPanoramaCb', method 'onCheckedChanged', and method 'onClick'");
    target.mPanoramaCb = Utils.castView(view, R.id.track_panorama_cb, "field 'mPanoramaCb'", CheckBox.class);
    panoramaCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPanoramaGp = Utils.findRequiredViewAsType(source, R.id.track_panorma_gp, "field 'mPanoramaGp'", Group.class);
    target.mSeekBarGp = Utils.findRequiredViewAsType(source, R.id.track_seek_bar_gp, "field 'mSeekBarGp'", Group.class);
    view = Utils.findRequiredView(source, R.id.track_panorama_contorl_cb, "field 'mPanoramaContorlCb' and method 'onCheckedChanged'");
    target.mPanoramaContorlCb = Utils.castView(view, R.id.track_panorama_contorl_cb, "field 'mPanoramaContorlCb'", CheckBox.class);
    panoramaContorlCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // Only a listener is attached here; the activity has no field for this checkbox and must tell
    // it apart by the buttonView passed to onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.track_traffic_cb, "method 'onCheckedChanged'");
    trafficCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.track_satellite_cb, "method 'onCheckedChanged'");
    satelliteCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackActivity target = this.target;
    // A second unbind is rejected, which also keeps the listener views below from being
    // dereferenced after they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mMapView = null;
    target.mPanormaFl = null;
    target.mPlayBtn = null;
    target.mSb = null;
    target.mVSb = null;
    target.mPanoramaCb = null;
    target.mPanoramaGp = null;
    target.mSeekBarGp = null;
    target.mPanoramaContorlCb = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // callbacks into the activity.
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    ((CompoundButton) panoramaCbView).setOnCheckedChangeListener(null);
    panoramaCbView.setOnClickListener(null);
    panoramaCbView = null;
    ((CompoundButton) panoramaContorlCbView).setOnCheckedChangeListener(null);
    panoramaContorlCbView = null;
    ((CompoundButton) trafficCbView).setOnCheckedChangeListener(null);
    trafficCbView = null;
    ((CompoundButton) satelliteCbView).setOnCheckedChangeListener(null);
    satelliteCbView = null;
  }
}
