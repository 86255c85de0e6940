/*
 * Connects FenceDetailActivity's five annotated views and routes clicks on the submit button and
 * the name-edit text to its onClick. Both click targets are held in fields so that unbind can
 * detach their listeners. Each lookup throws an exception naming the field or method if the id is
 * missing or the view has another type.
 */
package com.dorvoro.gps.ui.fence;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.dorvoro.gps.R;
import com.warkiz.widget.IndicatorSeekBar;

public class FenceDetailActivity_ViewBinding implements Unbinder {
  private FenceDetailActivity target;

  /**
   * Held only so that unbind can remove the click listener attached here.
   */
  private View submitBtnRef;

  private View editTvRef;

  @UiThread
  public FenceDetailActivity_ViewBinding(FenceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenceDetailActivity_ViewBinding(final FenceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fence_detail_mapview, "field 'mMapView'", TextureMapView.class);
    target.mFenceNameTv = Utils.findRequiredViewAsType(source, R.id.fence_new_name_tv, "field 'mFenceNameTv'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.fence_seekbar, "field 'mSeekBar'", IndicatorSeekBar.class);
    target.mRadiuTv = Utils.findRequiredViewAsType(source, R.id.fence_radius_desc_tv, "field 'mRadiuTv'", TextView.class);
    target.mAlarmRgp = Utils.findRequiredViewAsType(source, R.id.fence_alarm_rgp, "field 'mAlarmRgp'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.fence_submit_btn, "method 'onClick'");
    submitBtnRef = view;
    // Drops a repeat tap that arrives before the first one has been handled, so a double tap on
    // submit calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Uses the same handler as submit, and onClick tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.fence_edit_tv, "method 'onClick'");
    editTvRef = view;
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
    FenceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated unbind throw instead of clearing the fields
    // twice.
    this.target = null;

    target.mMapView = null;
    target.mFenceNameTv = null;
    target.mSeekBar = null;
    target.mRadiuTv = null;
    target.mAlarmRgp = null;

    // Detaching the listeners removes the link from these views back to the activity through the
    // anonymous listeners.
    submitBtnRef.setOnClickListener(null);
    submitBtnRef = null;
    editTvRef.setOnClickListener(null);
    editTvRef = null;
  }
}
