/*
 * Binds MonitorFragment's map, status, battery, navigation and control views from a given root
 * view into its fields, and attaches click handling to fifteen of them. Each clickable view gets
 * its own DebouncingOnClickListener whose doClick forwards the clicked view to the fragment's
 * single onClick, so that one method receives all of these clicks. The clickable views are also
 * kept in this object's fields so unbind can clear their listeners. unbind then nulls every bound
 * fragment field and every kept view, and it can run only once.
 */
package com.dorvoro.gps.ui.monitor;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvatro.fk.widget.ScrollForeverTextView;
import com.solvatro.fk.widget.spinner.MaterialSpinner;
import com.amap.api.maps.TextureMapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorvoro.gps.R;

public class MonitorFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null here marks the bindings as already
   * released.
   */
  private MonitorFragment target;

  /**
   * These fifteen fields hold each clickable view so unbind can remove its listener. Four of them
   * (panorama, location, car location and the mil icon) have no fragment field at all.
   */
  private View trafficCbView;
  private View satelliteCbView;
  private View fenceBtnView;
  private View refreshBtnView;
  private View panoramaBtnView;
  private View locationBtnView;
  private View monitorVideoBtnView;
  private View exitBtnView;
  private View alarmBtnView;
  private View fabView;
  private View vipTvView;
  private View beforeBtnView;
  private View nextBtnView;
  private View carLocationBtnView;
  private View milIvView;

  @UiThread
  public MonitorFragment_ViewBinding(MonitorFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: its value is copied into the matching kept field before the
    // next lookup overwrites it.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.monitor_map_view, "field 'mMapView'", TextureMapView.class);
    target.mCountCl = Utils.findRequiredViewAsType(source, R.id.monitor_count_cl, "field 'mCountCl'", ConstraintLayout.class);
    target.mAllCountTv = Utils.findRequiredViewAsType(source, R.id.monitor_count_tv, "field 'mAllCountTv'", TextView.class);
    target.mOnlineCountTv = Utils.findRequiredViewAsType(source, R.id.monitor_online_tv, "field 'mOnlineCountTv'", TextView.class);
    // Clickable views use a two-step lookup. findRequiredView finds the raw view and castView
    // checks its type, which leaves the raw reference available for the listener and the kept
    // field.
    view = Utils.findRequiredView(source, R.id.monitor_traffic_cb, "field 'mTrafficCb' and method 'onClick'");
    target.mTrafficCb = Utils.castView(view, R.id.monitor_traffic_cb, "field 'mTrafficCb'", CheckBox.class);
    trafficCbView = view;
    // The anonymous listener captures target, so the view holds on to the fragment until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitor_satellite_cb, "field 'mSatelliteCb' and method 'onClick'");
    target.mSatelliteCb = Utils.castView(view, R.id.monitor_satellite_cb, "field 'mSatelliteCb'", CheckBox.class);
    satelliteCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitor_geo_fence_btn, "field 'mFenceBtn' and method 'onClick'");
    target.mFenceBtn = Utils.castView(view, R.id.monitor_geo_fence_btn, "field 'mFenceBtn'", ImageButton.class);
    fenceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mTitleTv must be the fk widget ScrollForeverTextView, not a plain TextView, or the type
    // check fails.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.monitor_device_title_tv, "field 'mTitleTv'", ScrollForeverTextView.class);
    // mStatusView is looked up with findRequiredView, so any view class is accepted and only its
    // presence is checked.
    target.mStatusView = Utils.findRequiredView(source, R.id.monitor_device_status_view, "field 'mStatusView'");
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.monitor_device_status_tv, "field 'mStatusTv'", TextView.class);
    target.mSpeedTv = Utils.findRequiredViewAsType(source, R.id.monitor_device_speed_tv, "field 'mSpeedTv'", TextView.class);
    target.mDirectionTv = Utils.findRequiredViewAsType(source, R.id.monitor_direction, "field 'mDirectionTv'", TextView.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.monitor_location_tv, "field 'mLocationTv'", TextView.class);
    target.mDeviceidTv = Utils.findRequiredViewAsType(source, R.id.monitor_device_id_tv, "field 'mDeviceidTv'", TextView.class);
    // Must resolve to a MaterialSpinner from the fk widget spinner package.
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", MaterialSpinner.class);
    target.mMilTv = Utils.findRequiredViewAsType(source, R.id.monitor_mil_tv, "field 'mMilTv'", TextView.class);
    target.mGpsTimeTv = Utils.findRequiredViewAsType(source, R.id.monitor_gps_time_tv, "field 'mGpsTimeTv'", TextView.class);
    target.mRcvTimeTv = Utils.findRequiredViewAsType(source, R.id.monitor_rcv_time_tv, "field 'mRcvTimeTv'", TextView.class);
    target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.monitor_device_msg_tv, "field 'mMsgTv'", TextView.class);
    target.mNotifyRv = Utils.findRequiredViewAsType(source, R.id.monitor_notify_rv, "field 'mNotifyRv'", RecyclerView.class);
    target.mNotifyGp = Utils.findRequiredViewAsType(source, R.id.monitor_notify_gp, "field 'mNotifyGp'", Group.class);
    target.mPowerGp = Utils.findRequiredViewAsType(source, R.id.monitor_power_gp, "field 'mPowerGp'", Group.class);
    target.mPowerIv = Utils.findRequiredViewAsType(source, R.id.monitor_power_iv, "field 'mPowerIv'", ImageView.class);
    target.mBatteryTv = Utils.findRequiredViewAsType(source, R.id.monitor_battery_tv, "field 'mBatteryTv'", TextView.class);
    target.mBatteryLifyTv = Utils.findRequiredViewAsType(source, R.id.monitor_battery_life_tv, "field 'mBatteryLifyTv'", TextView.class);
    // CountdownTimeHandler sets text on this field directly, so it relies on this binding being in
    // place when its messages arrive.
    target.mSecondTv = Utils.findRequiredViewAsType(source, R.id.monitor_second_tv, "field 'mSecondTv'", TextView.class);
    // monitor_refresh_tv is bound as a TextView yet stored in mRefreshBtn, and any TextView
    // subclass passes the cast.
    view = Utils.findRequiredView(source, R.id.monitor_refresh_tv, "field 'mRefreshBtn' and method 'onClick'");
    target.mRefreshBtn = Utils.castView(view, R.id.monitor_refresh_tv, "field 'mRefreshBtn'", TextView.class);
    refreshBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNextCl = Utils.findRequiredViewAsType(source, R.id.monitor_next_cl, "field 'mNextCl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.monitor_before_btn, "field 'mBeforeBtn' and method 'onClick'");
    target.mBeforeBtn = Utils.castView(view, R.id.monitor_before_btn, "field 'mBeforeBtn'", ImageButton.class);
    beforeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitor_next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.monitor_next_btn, "field 'mNextBtn'", ImageButton.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description for the video button uses the field's own underscore name, which is what a
    // lookup error would show.
    view = Utils.findRequiredView(source, R.id.monitor_video_btn, "field 'monitor_video_btn' and method 'onClick'");
    target.monitor_video_btn = Utils.castView(view, R.id.monitor_video_btn, "field 'monitor_video_btn'", ImageView.class);
    monitorVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBottomCl = Utils.findRequiredViewAsType(source, R.id.monitor_bottom_cl, "field 'mBottomCl'", ConstraintLayout.class);
    target.mContorlLl = Utils.findRequiredViewAsType(source, R.id.monitor_controll_ll, "field 'mContorlLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.monitor_exit_iv, "field 'mExitBtn' and method 'onClick'");
    target.mExitBtn = Utils.castView(view, R.id.monitor_exit_iv, "field 'mExitBtn'", ImageView.class);
    exitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The alarm button's id is unAlarmBtn, and the view must resolve to a Button.
    view = Utils.findRequiredView(source, R.id.unAlarmBtn, "field 'mAlarmBtn' and method 'onClick'");
    target.mAlarmBtn = Utils.castView(view, R.id.unAlarmBtn, "field 'mAlarmBtn'", Button.class);
    alarmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitor_fbtn, "field 'mFab' and method 'onClick'");
    target.mFab = Utils.castView(view, R.id.monitor_fbtn, "field 'mFab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitor_vip_tv, "field 'mVipTv' and method 'onClick'");
    target.mVipTv = Utils.castView(view, R.id.monitor_vip_tv, "field 'mVipTv'", TextView.class);
    vipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // view_add, like mStatusView, is bound as a plain View with no class check.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.monitor_vp, "field 'mVp'", ViewPager.class);
    target.view_add = Utils.findRequiredView(source, R.id.view_add, "field 'view_add'");
    // The last four clickable views are found only to attach a listener, and their description
    // mentions just onClick. They have no fragment field, so the kept view field is their only
    // reference here.
    view = Utils.findRequiredView(source, R.id.monitor_panorama_btn, "method 'onClick'");
    panoramaBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitor_location_btn, "method 'onClick'");
    locationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitor_car_location_btn, "method 'onClick'");
    carLocationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the final lookup. If an earlier required view is missing, the constructor throws
    // before reaching here and leaves the later fields and listeners unset.
    view = Utils.findRequiredView(source, R.id.monitor_mil_iv, "method 'onClick'");
    milIvView = view;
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
    // The local copy lets the fragment's fields be cleared after this.target has been nulled.
    MonitorFragment target = this.target;
    // Nulling this.target before any other work means a second call throws, even if the first one
    // failed partway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned on the fragment is nulled, including those whose views
    // are also kept below, so the fragment stops holding views from the released layout.
    target.mMapView = null;
    target.mCountCl = null;
    target.mAllCountTv = null;
    target.mOnlineCountTv = null;
    target.mTrafficCb = null;
    target.mSatelliteCb = null;
    target.mFenceBtn = null;
    target.mTitleTv = null;
    target.mStatusView = null;
    target.mStatusTv = null;
    target.mSpeedTv = null;
    target.mDirectionTv = null;
    target.mLocationTv = null;
    target.mDeviceidTv = null;
    target.mSpinner = null;
    target.mMilTv = null;
    target.mGpsTimeTv = null;
    target.mRcvTimeTv = null;
    target.mMsgTv = null;
    target.mNotifyRv = null;
    target.mNotifyGp = null;
    target.mPowerGp = null;
    target.mPowerIv = null;
    target.mBatteryTv = null;
    target.mBatteryLifyTv = null;
    target.mSecondTv = null;
    target.mRefreshBtn = null;
    target.mNextCl = null;
    target.mBeforeBtn = null;
    target.mNextBtn = null;
    target.monitor_video_btn = null;
    target.mBottomCl = null;
    target.mContorlLl = null;
    target.mExitBtn = null;
    target.mAlarmBtn = null;
    target.mFab = null;
    target.mVipTv = null;
    target.mVp = null;
    target.view_add = null;

    // Listeners are removed only after the fragment fields are cleared. Each kept view is non-null
    // here whenever the constructor completed, since every lookup would have thrown otherwise.
    // Removing a listener drops its captured reference to the fragment.
    trafficCbView.setOnClickListener(null);
    trafficCbView = null;
    satelliteCbView.setOnClickListener(null);
    satelliteCbView = null;
    fenceBtnView.setOnClickListener(null);
    fenceBtnView = null;
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
    beforeBtnView.setOnClickListener(null);
    beforeBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    monitorVideoBtnView.setOnClickListener(null);
    monitorVideoBtnView = null;
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
    alarmBtnView.setOnClickListener(null);
    alarmBtnView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    vipTvView.setOnClickListener(null);
    vipTvView = null;
    // The four views without fragment fields are released last, through their kept references
    // only.
    panoramaBtnView.setOnClickListener(null);
    panoramaBtnView = null;
    locationBtnView.setOnClickListener(null);
    locationBtnView = null;
    carLocationBtnView.setOnClickListener(null);
    carLocationBtnView = null;
    // milIvView matches the last lookup in the constructor, which completes the pairing of fifteen
    // kept views with fifteen listener removals.
    milIvView.setOnClickListener(null);
    milIvView = null;
  }
}
