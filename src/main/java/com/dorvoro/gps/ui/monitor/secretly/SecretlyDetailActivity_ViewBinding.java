/*
 * Finds the nine views SecretlyDetailActivity fills, by id, in a source view and stores them in
 * the activity's package-visible fields. The source defaults to the activity's decor view. Each
 * lookup must find a view of the stated class, or findRequiredViewAsType throws with the field
 * name in its message. unbind nulls all nine fields again so the activity holds no views after it.
 */
package com.dorvoro.gps.ui.monitor.secretly;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvoro.gps.R;

public class SecretlyDetailActivity_ViewBinding implements Unbinder {
  private SecretlyDetailActivity target;

  @UiThread
  public SecretlyDetailActivity_ViewBinding(SecretlyDetailActivity target) {
    // The decor view only contains these ids once setContentView has run, so this constructor must
    // be called after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretlyDetailActivity_ViewBinding(SecretlyDetailActivity target, View source) {
    this.target = target;

    target.mVehicleTv = Utils.findRequiredViewAsType(source, R.id.sc_below_vehicle_tv, "field 'mVehicleTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.sc_name_tv, "field 'mNameTv'", TextView.class);
    target.mObTv = Utils.findRequiredViewAsType(source, R.id.sc_ob_tv, "field 'mObTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.sc_type_tv, "field 'mTypeTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.sc_time_tv, "field 'mTimeTv'", TextView.class);
    target.mPjTv = Utils.findRequiredViewAsType(source, R.id.sc_pj_tv, "field 'mPjTv'", TextView.class);
    target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.form_remark_tv, "field 'mRemarkTv'", TextView.class);
    target.mPhotoRecv = Utils.findRequiredViewAsType(source, R.id.photoRecv, "field 'mPhotoRecv'", RecyclerView.class);
    target.mPhotoGp = Utils.findRequiredViewAsType(source, R.id.photo_gp, "field 'mPhotoGp'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretlyDetailActivity target = this.target;
    // A second unbind throws. target is copied to a local first so the field can be cleared before
    // the view fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVehicleTv = null;
    target.mNameTv = null;
    target.mObTv = null;
    target.mTypeTv = null;
    target.mTimeTv = null;
    target.mPjTv = null;
    target.mRemarkTv = null;
    target.mPhotoRecv = null;
    target.mPhotoGp = null;
  }
}
