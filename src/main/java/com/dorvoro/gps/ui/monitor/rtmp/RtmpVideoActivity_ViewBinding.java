/*
 * Wires RtmpVideoActivity's annotated fields and click handler to its layout in the Butter Knife
 * manner. The constructor looks up each id under a source view, assigns the activity's view
 * fields, and attaches DebouncingOnClickListener instances to four clickable views that all
 * forward to target.onClick. unbind clears those fields and listeners and may run once per
 * binding.
 */
package com.dorvoro.gps.ui.monitor.rtmp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.nodemedia.NodePlayerView;

import com.dorvoro.gps.R;

public class RtmpVideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, where it also serves as the flag that the bindings are already cleared.
   */
  private RtmpVideoActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners; app_video_finish has no
   * activity field, so appVideoFinishView is its only reference.
   */
  private View playIconView;
  private View appVideoFullscreenView;
  private View rvLayoutView;
  private View appVideoFinishView;

  @UiThread
  public RtmpVideoActivity_ViewBinding(RtmpVideoActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RtmpVideoActivity_ViewBinding(final RtmpVideoActivity target, View source) {
    this.target = target;

    View view;
    target.play_video = Utils.findRequiredViewAsType(source, R.id.play_video, "field 'play_video'", NodePlayerView.class);
    target.probar = Utils.findRequiredViewAsType(source, R.id.probar, "field 'probar'", ProgressBar.class);
    // Looked up once and then cast, so the same view serves both as a field and as a click source;
    // the description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.play_icon, "field 'play_icon' and method 'onClick'");
    target.play_icon = Utils.castView(view, R.id.play_icon, "field 'play_icon'", ImageView.class);
    playIconView = view;
    // The debouncing listener filters rapid repeated clicks before target.onClick sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.app_video_top_box = Utils.findRequiredViewAsType(source, R.id.app_video_top_box, "field 'app_video_top_box'", LinearLayout.class);
    target.ll_bottom_bar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.app_video_fullscreen, "field 'app_video_fullscreen' and method 'onClick'");
    target.app_video_fullscreen = Utils.castView(view, R.id.app_video_fullscreen, "field 'app_video_fullscreen'", ImageView.class);
    appVideoFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_layout, "field 'rv_layout' and method 'onClick'");
    target.rv_layout = Utils.castView(view, R.id.rv_layout, "field 'rv_layout'", RelativeLayout.class);
    rvLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fake_status_bar = Utils.findRequiredViewAsType(source, R.id.fake_status_bar, "field 'fake_status_bar'", ImageView.class);
    // Bound for clicks only; onClick tells it apart by R.id.app_video_finish.
    view = Utils.findRequiredView(source, R.id.app_video_finish, "method 'onClick'");
    appVideoFinishView = view;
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
    RtmpVideoActivity target = this.target;
    // A second call throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds views after unbinding.
    target.play_video = null;
    target.probar = null;
    target.play_icon = null;
    target.app_video_top_box = null;
    target.ll_bottom_bar = null;
    target.app_video_fullscreen = null;
    target.rv_layout = null;
    target.fake_status_bar = null;

    // Each stored view has its listener removed so it no longer calls back into the activity.
    playIconView.setOnClickListener(null);
    playIconView = null;
    appVideoFullscreenView.setOnClickListener(null);
    appVideoFullscreenView = null;
    rvLayoutView.setOnClickListener(null);
    rvLayoutView = null;
    appVideoFinishView.setOnClickListener(null);
    appVideoFinishView = null;
  }
}
