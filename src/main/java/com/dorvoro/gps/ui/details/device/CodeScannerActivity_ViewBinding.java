/*
 * Finds CodeScannerActivity's scanner view and back icon by id and stores them in its fields, then
 * clears them on unbind.
 */
package com.dorvoro.gps.ui.details.device;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mylhyl.zxing.scanner.ScannerView;
import com.dorvoro.gps.R;

public class CodeScannerActivity_ViewBinding implements Unbinder {
  private CodeScannerActivity target;

  @UiThread
  public CodeScannerActivity_ViewBinding(CodeScannerActivity target) {
    // With no root given, the window's decor view is used, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeScannerActivity_ViewBinding(CodeScannerActivity target, View source) {
    this.target = target;

    target.mScanView = Utils.findRequiredViewAsType(source, R.id.scanView, "field 'mScanView'", ScannerView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeScannerActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanView = null;
    target.mBackIv = null;
  }
}
