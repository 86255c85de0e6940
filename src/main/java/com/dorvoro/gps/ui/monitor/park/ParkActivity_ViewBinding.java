/*
 * Binds ParkActivity's five view fields from its layout and routes clicks on park_iv to
 * ParkActivity.onClick(View). Each lookup fails at once if a required view is missing or has the
 * wrong type. The clicked view is also kept here, so unbind can remove its listener after clearing
 * the fields.
 */
package com.dorvoro.gps.ui.monitor.park;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvatro.fk.widget.titlebar.TitleBar;
import com.amap.api.maps.TextureMapView;
import com.dorvoro.gps.R;

public class ParkActivity_ViewBinding implements Unbinder {
    private ParkActivity target;

    /**
     * Kept only for unbind, because the activity's own field for the same view is cleared there
     * before the listener is removed.
     */
    private View parkIvView;

    @UiThread
    public ParkActivity_ViewBinding(ParkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParkActivity_ViewBinding(ParkActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.park_map_view, "field 'mMapView'", TextureMapView.class);
        target.mBottomFl = Utils.findRequiredViewAsType(source, R.id.park_bottom_fl, "field 'mBottomFl'", FrameLayout.class);
        target.mParkRv = Utils.findRequiredViewAsType(source, R.id.park_rv, "field 'mParkRv'", RecyclerView.class);
        // The park_iv view is found once and serves both the mParkListIv field and the click
        // binding.
        view = Utils.findRequiredView(source, R.id.park_iv, "field 'mParkListIv' and method 'onClick'");
        target.mParkListIv = Utils.castView(view, R.id.park_iv, "field 'mParkListIv'", ImageView.class);
        parkIvView = view;
        // The debouncing listener filters rapid repeated clicks before calling the activity's
        // onClick.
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
        ParkActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mMapView = null;
        target.mBottomFl = null;
        target.mParkRv = null;
        target.mParkListIv = null;

        // Removing the listener stops later clicks from reaching an activity whose fields are
        // already null.
        parkIvView.setOnClickListener(null);
        parkIvView = null;
    }
}
