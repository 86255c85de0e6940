/*
 * Wires CameraActivity's view fields and its six button clicks to views found in the given root,
 * which defaults to the window's decor view. Each button gets a DebouncingOnClickListener that
 * forwards to the activity's single onClick, and onClick dispatches on the view id. The button
 * views are kept in fields so that unbind can detach their listeners. unbind also nulls the
 * activity's view fields and throws if it is called a second time.
 */
package com.dorvoro.gps.ui.camera;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  /**
   * Kept only so unbind can remove the click listeners. Apart from the light button, none of these
   * buttons has a field on the activity.
   */
  private View lightButtonView;
  private View takePhotoButtonView;
  private View albumButtonView;
  private View confirmButtonView;
  private View rotateButtonView;
  private View cancelButtonView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Searches the decor view, so views anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'mCameraView'", CameraView.class);
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.cropView, "field 'mCropView'", CropView.class);
    target.mPictureGroup = Utils.findRequiredViewAsType(source, R.id.picture_group, "field 'mPictureGroup'", Group.class);
    target.mCropGroup = Utils.findRequiredViewAsType(source, R.id.crop_group, "field 'mCropGroup'", Group.class);
    View view;
    // The light button is both a bound field and a click target. It is found once, cast to
    // ImageView for mLightBtn, and then given the listener.
    view = Utils.findRequiredView(source, R.id.light_button, "field 'mLightBtn' and method 'onClick'");
    target.mLightBtn = Utils.castView(view, R.id.light_button, "field 'mLightBtn'", ImageView.class);
    lightButtonView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so rapid
    // taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOvlayView = Utils.findRequiredViewAsType(source, R.id.ovlayView, "field 'mOvlayView'", FrameOverlayView.class);
    // The remaining buttons are bound only for clicks, and each forwards the clicked view to
    // onClick.
    view = Utils.findRequiredView(source, R.id.take_photo_button, "method 'onClick'");
    takePhotoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_button, "method 'onClick'");
    albumButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onClick'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rotate_button, "method 'onClick'");
    rotateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClick'");
    cancelButtonView = view;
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
    CameraActivity target = this.target;
    // Nulling target before clearing means a repeated unbind fails here rather than touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.mCropView = null;
    target.mPictureGroup = null;
    target.mCropGroup = null;
    target.mLightBtn = null;
    target.mOvlayView = null;

    // Listeners are removed before the views are released, so a late click cannot reach the
    // activity after unbind.
    lightButtonView.setOnClickListener(null);
    lightButtonView = null;
    takePhotoButtonView.setOnClickListener(null);
    takePhotoButtonView = null;
    albumButtonView.setOnClickListener(null);
    albumButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    rotateButtonView.setOnClickListener(null);
    rotateButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
