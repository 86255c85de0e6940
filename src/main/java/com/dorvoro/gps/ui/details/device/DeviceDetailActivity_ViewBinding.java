/*
 * Looks up each view of the device detail screen under a source view and stores it in the matching
 * field of a DeviceDetailActivity. It also attaches click listeners to six of those views, and
 * each listener forwards to the activity's onClick. Every lookup is required, so a missing view,
 * or one of the wrong type where a class is given, makes Utils throw while binding. The six
 * clickable views are also held in private fields so that unbind can detach their listeners after
 * it has nulled the activity's fields. A binding can be unbound only once.
 */
package com.dorvoro.gps.ui.details.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvatro.fk.widget.edittext.SuperEditText;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.dorvoro.gps.R;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. Unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private DeviceDetailActivity target;

    /**
     * These private references to the six clickable views are kept apart from the activity's
     * fields, so unbind can still reach the views after it has nulled those fields.
     */
    private View colorViewRef;
    private View typeViewRef;
    private View modelViewRef;
    private View timeViewRef;
    private View idIvRef;
    private View plateIvRef;

    @UiThread
    public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup finds the id under source and casts it to the given class. The quoted
        // description only feeds the error message when the view is missing or has another type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.mDeviceIdEt = Utils.findRequiredViewAsType(source, R.id.device_id_et, "field 'mDeviceIdEt'", SuperEditText.class);
        target.mVehicelPlateEt = Utils.findRequiredViewAsType(source, R.id.device_vehicle_plate_et, "field 'mVehicelPlateEt'", SuperEditText.class);
        target.mColorTv = Utils.findRequiredViewAsType(source, R.id.device_color_tv, "field 'mColorTv'", TextView.class);
        target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.device_type_tv, "field 'mTypeTv'", TextView.class);
        target.mSimEt = Utils.findRequiredViewAsType(source, R.id.device_sim_et, "field 'mSimEt'", SuperEditText.class);
        target.mModelTv = Utils.findRequiredViewAsType(source, R.id.device_model_et, "field 'mModelTv'", TextView.class);
        target.mFrameEt = Utils.findRequiredViewAsType(source, R.id.device_frame_et, "field 'mFrameEt'", SuperEditText.class);
        target.mEngineEt = Utils.findRequiredViewAsType(source, R.id.device_engine_et, "field 'mEngineEt'", SuperEditText.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.device_pwd_et, "field 'mPwdEt'", SuperEditText.class);
        target.mContactEt = Utils.findRequiredViewAsType(source, R.id.device_contact_et, "field 'mContactEt'", SuperEditText.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.device_phone_et, "field 'mPhoneEt'", SuperEditText.class);
        target.mTimeEt = Utils.findRequiredViewAsType(source, R.id.device_pay_time_et, "field 'mTimeEt'", TextView.class);
        target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.device_remark_et, "field 'mRemarkEt'", SuperEditText.class);
        target.mPhotoIv = Utils.findRequiredViewAsType(source, R.id.device_photo_iv, "field 'mPhotoIv'", ImageView.class);
        // The activity holds this as a plain View, so only presence is checked here, not type.
        view = Utils.findRequiredView(source, R.id.device_color_view, "field 'mColorView' and method 'onClick'");
        target.mColorView = view;
        colorViewRef = view;
        // The debouncing listener drops a quick repeat click before forwarding, so a double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same onClick, which has to tell the sources apart by
                // v's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_type_view, "field 'mTypeView' and method 'onClick'");
        target.mTypeView = view;
        typeViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_model_view, "field 'mModelView' and method 'onClick'");
        target.mModelView = view;
        modelViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_time_view, "field 'mTimeView' and method 'onClick'");
        target.mTimeView = view;
        timeViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_id_iv, "field 'mIdIv' and method 'onClick'");
        // Unlike the four row views above, these two must be ImageViews. castView checks the type
        // after the required lookup has succeeded.
        target.mIdIv = Utils.castView(view, R.id.device_id_iv, "field 'mIdIv'", ImageView.class);
        idIvRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_vehicle_plate_iv, "field 'mPlateIv' and method 'onClick'");
        target.mPlateIv = Utils.castView(view, R.id.device_vehicle_plate_iv, "field 'mPlateIv'", ImageView.class);
        plateIvRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying to a local and then nulling the field marks the binding as cleared first, so a
        // second unbind throws instead of clearing again.
        DeviceDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mDeviceIdEt = null;
        target.mVehicelPlateEt = null;
        target.mColorTv = null;
        target.mTypeTv = null;
        target.mSimEt = null;
        target.mModelTv = null;
        target.mFrameEt = null;
        target.mEngineEt = null;
        target.mPwdEt = null;
        target.mContactEt = null;
        target.mPhoneEt = null;
        target.mTimeEt = null;
        target.mRemarkEt = null;
        target.mPhotoIv = null;
        target.mColorView = null;
        target.mTypeView = null;
        target.mModelView = null;
        target.mTimeView = null;
        target.mIdIv = null;
        target.mPlateIv = null;

        // Listeners are removed through the private references because the activity fields were
        // just nulled. This also drops the anonymous listeners' hold on the activity.
        colorViewRef.setOnClickListener(null);
        colorViewRef = null;
        typeViewRef.setOnClickListener(null);
        typeViewRef = null;
        modelViewRef.setOnClickListener(null);
        modelViewRef = null;
        timeViewRef.setOnClickListener(null);
        timeViewRef = null;
        idIvRef.setOnClickListener(null);
        idIvRef = null;
        plateIvRef.setOnClickListener(null);
        plateIvRef = null;
    }
}
