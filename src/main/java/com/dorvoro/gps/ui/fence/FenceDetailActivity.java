/*
 * Creates or edits one circular geofence on a map screen. A fence entity passed under "FENCE" is
 * edited; otherwise a default one is built around the current device or the user's position. Each
 * update re-centres the circle on the camera target, so panning the map moves the fence, and its
 * radius follows the seek bar once a drag ends. Saving copies the name, circle centre, radius and
 * chosen alarm type into the entity and hands it to the presenter. On success the screen shows a
 * short toast and then returns RESULT_OK.
 */
package com.dorvoro.gps.ui.fence;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.toast.Toasty;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dorvoro.gps.R;
import com.dorvoro.gps.base.BaseZMapActivity;
import com.dorvoro.gps.entity.FenceEntity;
import com.dorvoro.gps.ui.dialog.EditDialog;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.UserHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class FenceDetailActivity extends BaseZMapActivity<FenceDetailPresenter> implements FenceDetailContract.View {

    private FenceEntity mFenceEntity;

    @BindView(R.id.fence_detail_mapview)
    TextureMapView mMapView;

    @BindView(R.id.fence_new_name_tv)
    TextView mFenceNameTv;

    @BindView(R.id.fence_seekbar)
    IndicatorSeekBar mSeekBar;

    @BindView(R.id.fence_radius_desc_tv)
    TextView mRadiuTv;

    @BindView(R.id.fence_alarm_rgp)
    RadioGroup mAlarmRgp;

    /**
     * Created lazily by changMapCircleRadius once the map exists. saveFence reads its centre as
     * the fence location.
     */
    private Circle mCircle;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {

        // Null when the screen was opened to add a fence.
        mFenceEntity = (FenceEntity) getIntent().getSerializableExtra("FENCE");
        if (mFenceEntity == null) {
            // The centre falls back from the current device's position to mCurrentLatLng, then to
            // (0, 0). The owning object id stays null unless a device is selected.
            LatLng latLng = new LatLng(0, 0);
            Integer objectId = null;
            if (DeviceUtil.getCurrentDevice() != null) {
                latLng = DeviceUtil.getLatLng(DeviceUtil.getCurrentDevice());
                objectId = Integer.valueOf(DeviceUtil.getCurrentDevice().id);
            } else if (mCurrentLatLng != null) {
                latLng = mCurrentLatLng;
            }
            // Built from the chosen coordinates, the optional device id and the logged-in user's
            // ObjectID, with the fixed values 100 and 0 for the other arguments.
            mFenceEntity = new FenceEntity(getString(R.string.fence_name_desc), objectId,
                    latLng.latitude, latLng.longitude, 100, Integer.valueOf(UserHelper.getUserEntity().ObjectID),
                    0);
        }

        // The entity is settled before the base setup runs, because onMapLoaded later reads its
        // Region coordinates.
        super.initViewAndData(savedInstanceState);

        if (mFenceEntity != null) {
            FenceEntity.Region region = mFenceEntity.getRegion();
            FenceEntity.Setting setting = mFenceEntity.getSetting();
            if (region != null) {
                mFenceNameTv.setText(region.CircleName);
                // Sets both the seek bar and its label. The map circle picks up this progress
                // value when it is drawn.
                setRadius(region.R);
            }
            if (setting != null) {
                switchIOType(setting.IOType);
            }
        }

        mSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // The circle and the radius text are updated only when the drag ends, not while
                // seeking.
                setRadius(seekBar.getProgress());
                changMapCircleRadius();
            }
        });
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        // Points the camera at the stored centre at zoom 15. The circle drawn next takes its
        // centre from the camera target.
        LatLng latLng = new LatLng(mFenceEntity.Region.Lat, mFenceEntity.Region.Lon);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        changMapCircleRadius();

        Log.e("onMapLoaded", "onMapLoaded");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        Log.e("cameraPosition", "" + position);
        // Re-centres the circle on wherever the user has panned to, keeping the current radius.
        changMapCircleRadius();
    }

    @Override
    public TextureMapView getMapView() {
        return mMapView;
    }

    @Override
    public AMap.InfoWindowAdapter getInfoWindowAdapter() {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker taps to the map's default handling.
        return false;
    }

    @Override
    protected FenceDetailPresenter createPresenter() {
        return new FenceDetailPresenter(this);
    }

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_fence_detail;
    }


    @OnClick({R.id.fence_submit_btn, R.id.fence_edit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fence_submit_btn:
                saveFence();
                break;
            case R.id.fence_edit_tv:
                editFenceName();
                break;
        }
    }

    @Override
    public void saveFenceSuc() {
        Toasty.success(this, R.string.fence_save_success, 800).show();
        // Waits as long as the 800 ms toast before returning RESULT_OK, and that result makes the
        // list screen refresh.
        new Handler().postDelayed(() -> {
            setResult(RESULT_OK);
            finish();
        }, 800);
    }

    /**
     * Keeps the seek bar and the radius label in step. The same value is later used as the circle
     * radius in metres.
     */
    private void setRadius(int radius) {
        mSeekBar.setProgress(radius);
        mRadiuTv.setText(ResUtils.getString(this, R.string.fence_radius_desc2, radius));
    }

    private void switchIOType(int IOType) {
        // Maps IOType values 0 to 3 onto the four radio buttons in order. Any other value leaves
        // the group's current check unchanged.
        switch (IOType) {
            case 0:
                mAlarmRgp.check(R.id.fence_alarm_rbtn1);
                break;
            case 1:
                mAlarmRgp.check(R.id.fence_alarm_rbtn2);
                break;
            case 2:
                mAlarmRgp.check(R.id.fence_alarm_rbtn3);
                break;
            case 3:
                mAlarmRgp.check(R.id.fence_alarm_rbtn4);
                break;
        }
    }

    private void changMapCircleRadius() {
        // Does nothing until the map is available.
        if (mAMap != null) {
            if (mCircle == null) {
                // Uses the same red for fill and stroke, with the stroke less transparent (alpha
                // 155 against 100).
                CircleOptions circleOptions = new CircleOptions().fillColor(Color.argb(100, 211, 88, 88))
                        .center(mAMap.getCameraPosition().target).strokeColor(Color.argb(155, 211, 88, 88))
                        .strokeWidth(2);
                mCircle = mAMap.addCircle(circleOptions);
            }
            mCircle.setCenter(mAMap.getCameraPosition().target);
            // The seek bar progress doubles as the radius, so a progress of 250 draws a 250 m
            // circle.
            mCircle.setRadius(mSeekBar.getProgress());
        }
    }

    private void saveFence() {
        // The circle exists only once the map has loaded.
        if (mCircle == null) {
            return;
        }
        // Copies the on-screen state into the entity in place, so the name, centre and radius sent
        // are what the user sees.
        mFenceEntity.getRegion().CircleName = mFenceNameTv.getText().toString();
        mFenceEntity.getRegion().Lat = mCircle.getCenter().latitude;
        mFenceEntity.getRegion().Lon = mCircle.getCenter().longitude;
        mFenceEntity.getRegion().R = mSeekBar.getProgress();
        int IOType = 0;
        // Reverses the mapping in switchIOType. With no button checked, IOType stays 0.
        switch (mAlarmRgp.getCheckedRadioButtonId()) {
            case R.id.fence_alarm_rbtn1:
                IOType = 0;
                break;
            case R.id.fence_alarm_rbtn2:
                IOType = 1;
                break;
            case R.id.fence_alarm_rbtn3:
                IOType = 2;
                break;
            case R.id.fence_alarm_rbtn4:
                IOType = 3;
                break;
        }
        mFenceEntity.getSetting().IOType = IOType;
        mPresenter.saveFence(mFenceEntity);
    }

    private void editFenceName() {
        EditDialog dialog = new EditDialog(this, getString(R.string.fence_name_up), mFenceNameTv.getText().toString());
        dialog.show();
        dialog.setOnUpdateClickListener(text -> {
            // An empty edit keeps the previous name.
            if (!TextUtils.isEmpty(text)) {
                mFenceNameTv.setText(text);
            }
        });
    }
}
