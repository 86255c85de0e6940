/*
 * Binds PanormaActivity's exit button and panorama view from its layout and clears both fields on
 * unbind. The one-argument constructor searches under the window's decor view. Each lookup fails
 * at once if no view has the id or the view has another type.
 */
package com.dorvoro.gps.ui.monitor.panorma;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.dorvoro.gps.R;

public class PanormaActivity_ViewBinding implements Unbinder {
    private PanormaActivity target;

    @UiThread
    public PanormaActivity_ViewBinding(PanormaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PanormaActivity_ViewBinding(PanormaActivity target, View source) {
        this.target = target;

        target.mExitBtn = Utils.findRequiredViewAsType(source, R.id.panorama_ibtn, "field 'mExitBtn'", ImageButton.class);
        target.mPanoramaView = Utils.findRequiredViewAsType(source, R.id.panoramaView, "field 'mPanoramaView'", PanoramaView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PanormaActivity target = this.target;
        // Only one unbind is allowed, because the first call clears target and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExitBtn = null;
        target.mPanoramaView = null;
    }
}
