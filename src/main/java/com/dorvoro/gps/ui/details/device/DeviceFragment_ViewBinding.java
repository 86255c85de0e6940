/*
 * Finds the list fragment's RecyclerView, refresh layout, search box and add button under the
 * fragment's root view and assigns them to its fields, and unbind sets those fields to null again.
 * Each view must exist with the named type or binding throws. A second unbind throws
 * IllegalStateException.
 */
package com.dorvoro.gps.ui.details.device;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvatro.fk.widget.edittext.SuperEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvoro.gps.R;

public class DeviceFragment_ViewBinding implements Unbinder {
    private DeviceFragment target;

    @UiThread
    public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
        // The target reference is kept only so unbind can reach the fragment's fields later.
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'mRv'", RecyclerView.class);
        target.mSrfl = Utils.findRequiredViewAsType(source, R.id.list_srfl, "field 'mSrfl'", SmartRefreshLayout.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.list_search_et, "field 'mSearchEt'", SuperEditText.class);
        target.mAddIv = Utils.findRequiredViewAsType(source, R.id.list_add_iv, "field 'mAddIv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Nulling the field first marks the binding as cleared before the view fields are reset,
        // so a repeated call fails fast.
        DeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mSrfl = null;
        target.mSearchEt = null;
        target.mAddIv = null;
    }
}
