/*
 * Binds ContorlFragment's annotated fields to views in a layout and routes clicks on four image
 * buttons to its onClick. The constructor finds each view by id in source and casts it to the
 * field's type. It keeps the four clickable views so unbind can detach their listeners. unbind
 * clears every field and may run only once; the target reference doubles as the bound flag.
 */
package com.dorvoro.gps.ui.contorl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvoro.gps.R;
import com.dorvoro.gps.widget.SlidingUpLayout;

public class ContorlFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already removed.
   */
  private ContorlFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View searchView;
  private View settingView;
  private View genView;
  private View topView;

  @UiThread
  public ContorlFragment_ViewBinding(final ContorlFragment target, View source) {
    this.target = target;

    // The required lookups throw when the id is absent from source or the view has another type,
    // naming the quoted field in the message.
    target.mContorlLv = Utils.findRequiredViewAsType(source, R.id.contorl_lv, "field 'mContorlLv'", ListView.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.contorl_tl, "field 'mTl'", SegmentTabLayout.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.contorl_srfl, "field 'mSrfl'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.contorl_rv, "field 'mRv'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.contorl_vehicle_search_et, "field 'mSearchEt'", EditText.class);
    target.mUpperView = Utils.findRequiredViewAsType(source, R.id.contorl_upperView, "field 'mUpperView'", LinearLayout.class);
    View view;
    // Found first and cast separately because the view serves both a field and the onClick method.
    view = Utils.findRequiredView(source, R.id.contorl_search, "field 'mSearchIv' and method 'onClick'");
    target.mSearchIv = Utils.castView(view, R.id.contorl_search, "field 'mSearchIv'", ImageButton.class);
    searchView = view;
    // Debounced, so a burst of taps is not all forwarded. Every button forwards to the same
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contorl_setting, "field 'mSettingIbtn' and method 'onClick'");
    target.mSettingIbtn = Utils.castView(view, R.id.contorl_setting, "field 'mSettingIbtn'", ImageButton.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contorl_gen, "field 'mGenIbtn' and method 'onClick'");
    target.mGenIbtn = Utils.castView(view, R.id.contorl_gen, "field 'mGenIbtn'", ImageButton.class);
    genView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contorl_top, "field 'mTopIbnt' and method 'onClick'");
    target.mTopIbnt = Utils.castView(view, R.id.contorl_top, "field 'mTopIbnt'", ImageButton.class);
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSliding = Utils.findRequiredViewAsType(source, R.id.sliding, "field 'mSliding'", SlidingUpLayout.class);
    // mBarView is a plain View, so no cast is needed.
    target.mBarView = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContorlFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContorlLv = null;
    target.mTl = null;
    target.mSrfl = null;
    target.mRv = null;
    target.mSearchEt = null;
    target.mUpperView = null;
    target.mSearchIv = null;
    target.mSettingIbtn = null;
    target.mGenIbtn = null;
    target.mTopIbnt = null;
    target.mSliding = null;
    target.mBarView = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the fragment.
    searchView.setOnClickListener(null);
    searchView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    genView.setOnClickListener(null);
    genView = null;
    topView.setOnClickListener(null);
    topView = null;
  }
}
