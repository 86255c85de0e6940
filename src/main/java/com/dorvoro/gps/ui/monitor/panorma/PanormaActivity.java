/*
 * Shows a street-level panorama at the current device's position, with a button that closes the
 * screen. initViewAndData reads the current device from DeviceUtil, turns it into a LatLng and
 * passes its coordinates to the panorama view. A load error shows a toast and then closes the
 * screen. The pause, resume and destroy callbacks are forwarded to the panorama view so that it
 * follows the activity's lifecycle.
 */
package com.dorvoro.gps.ui.monitor.panorma;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.util.BarUtils;
import com.solvatro.fk.util.toast.Toasty;
import com.amap.api.maps.model.LatLng;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.util.DeviceUtil;

public class PanormaActivity extends BaseActivity {


    @BindView(R.id.panoramaView)
    PanoramaView mPanoramaView;

    @BindView(R.id.panorama_ibtn)
    ImageButton mExitBtn;

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_panorama;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the panorama view in step with the activity; onResume below brings it back when
        // the screen returns.
        mPanoramaView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPanoramaView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the panorama view before the base class finishes destruction; nothing uses the
        // view after this.
        mPanoramaView.destroy();
        super.onDestroy();
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {

        mExitBtn.setOnClickListener((View view) -> {
            finish();
        });
        DeviceEntity entity = DeviceUtil.getCurrentDevice();
        // With no current device there is no position to show, so the screen stays open with an
        // empty panorama view and no listener attached.
        if (entity == null) return;
        LatLng latLng = DeviceUtil.getLatLng(entity);

        mPanoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
        // Longitude goes first and latitude second, the reverse of the LatLng constructor's order.
        mPanoramaView.setPanorama(latLng.longitude, latLng.latitude, 1);
        mPanoramaView.setPanoramaViewListener(new PanoramaViewListener() {
            @Override
            public void onLoadPanoramaBegin() {
                Log.i("bMap", "onLoadPanoramaStart...");
            }

            @Override
            public void onLoadPanoramaEnd(String json) {
                Log.i("bMap", "onLoadPanoramaEnd...");
            }

            @Override
            public void onLoadPanoramaError(final String error) {
                // Posts through the button, so the toast runs on the UI thread whichever thread
                // reports the error. The screen then closes itself 1500 ms later, leaving the
                // message on screen long enough to read.
                mExitBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.normal(PanormaActivity.this, R.string.monitor_no_panorama).show();

                        mExitBtn.postDelayed(PanormaActivity.this::finish, 1500);
                    }
                });
            }

            @Override
            public void onDescriptionLoadEnd(String json) {
                Log.i("bMap", "onDescriptionLoadEnd...");
            }

            @Override
            public void onMessage(String msgName, int msgType) {
                Log.i("bMap", "onMessage..." + msgName + ".." + msgType);

            }

            @Override
            public void onCustomMarkerClick(String key) {

            }

            @Override
            public void onMoveStart() {

            }

            @Override
            public void onMoveEnd() {

            }
        });

    }

    @Override
    protected IPresenter createPresenter() {
        // There is no presenter; the screen works with DeviceUtil and the panorama view directly.
        return null;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Turns on light status bar mode every time content is set, after the base class has
        // installed the view.
        BarUtils.setStatusBarLightMode(this, true);
    }
}
