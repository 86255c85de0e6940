/*
 * Plays back a recorded vehicle track on an AMap map. A search dialog sends its query to
 * TrackPresenter, which answers through loadTrackEmpty or loadTrackSuc. changeStatus runs a small
 * state machine over prepare, move, pause and finish, and every reset goes through destoryMove,
 * which ends back in prepare. Mode 1 animates a car along the points with a MovingPointOverlay,
 * while mode 2 steps a marker one point at a time through trafficMove and the handler. Both modes
 * share mPointIndex, the play seek bar and the first flag, and an optional panorama view follows
 * the car.
 */
package com.dorvoro.gps.ui.monitor.track;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.SysDeviceUtil;
import com.solvatro.fk.util.toast.Toasty;
import com.solvatro.fk.widget.TipDialog;
import com.solvatro.fk.widget.seekbar.VerticalSeekBar;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.dorvoro.gps.R;
import com.dorvoro.gps.base.BaseZMapActivity;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.entity.TrackEntity;
import com.dorvoro.gps.ui.adapter.TrackInfoWindowAdapter;
import com.dorvoro.gps.ui.dialog.TrackDialog;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.DialogUtil;
import com.dorvoro.gps.util.ObjectUtils;
import com.dorvoro.gps.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class TrackActivity extends BaseZMapActivity<TrackPresenter>
        implements TrackContract.View {

    @BindView(R.id.track_map_view)
    TextureMapView mMapView;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.track_panorama_cb)
    CheckBox mPanoramaCb;
    @BindView(R.id.track_panorama_contorl_cb)
    CheckBox mPanoramaContorlCb;
    @BindView(R.id.track_panorma_gp)
    Group mPanoramaGp;
    @BindView(R.id.track_play_sb)
    SeekBar mSb;
    @BindView(R.id.track_seekBar)
    VerticalSeekBar mVSb;
    @BindView(R.id.track_play_btn)
    ImageButton mPlayBtn;
    @BindView(R.id.track_seek_bar_gp)
    Group mSeekBarGp;
    @BindView(R.id.track_panorma_fl)
    FrameLayout mPanormaFl;

    /**
     * Track points, index-aligned with the play seek bar; in mode 2 they are rebuilt from
     * mDetails, so both lists then have the same length.
     */
    private List<LatLng> mLatLngs;
    /**
     * Per-point records shown in the info window; in mode 1 this list may be longer or shorter
     * than mLatLngs.
     */
    private List<TrackEntity.Detail> mDetails;
    private MovingPointOverlay mOverlay;
    private PanoramaView mPanoramaView;
    private Marker mMoveMarker;
    /**
     * Playback state, one of the four constants below; changeStatus holds the transitions.
     */
    private int mCurrentStatus=PREPARE_STATUS;
    /**
     * True until the first playback step, which zooms the camera to the car; destoryMove sets it
     * back to true.
     */
    private boolean first = true;

    private static final int PREPARE_STATUS = 0;
    private static final int MOVE_STATUS = 1;
    private static final int PAUSE_STATUS = 2;
    private static final int FINISH_STATUS=3;

    /**
     * Drives mode-2 playback: trafficMove reschedules message 0 after each step, and removing its
     * messages stops playback.
     */
    private TrackHandler mHandler = new TrackHandler(this);
    /**
     * 1 selects smooth overlay playback and 2 selects stepwise playback with a speed-coloured
     * line; it is set from the device on start and from the search dialog afterwards.
     */
    private int mMoveModel = 1;
    /**
     * Index of the point the car is at, shared by both modes and by the play seek bar.
     */
    private int mPointIndex = 0;
    /**
     * Last progress of the vertical speed bar; zero makes the smooth duration equal to the point
     * count.
     */
    private int mSpeed;

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_track;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
        // Wired devices default to stepwise mode 2 and others to smooth mode 1; without a device
        // the field's default of 1 stays.
        DeviceEntity device = DeviceUtil.getCurrentDevice();
        if (device != null) {
            mTitleBar.setTitle(ResUtils.getString(this, R.string.title_track, device.vehicle));
            mMoveModel = device.isWired()?2:1;
        } else {
            mTitleBar.setTitle(ResUtils.getString(this, R.string.title_track2));
        }
        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.search_white) {
            @Override
            public void performAction(View view) {
                showSearchDialog();
            }
        });
        mSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mCurrentStatus==MOVE_STATUS)
                    changeStatus();//暂停
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking moves both the index and the car. Seeking to the end finishes
                // playback, which toPosition leaves in PREPARE: it is not started again.
                mPointIndex=mSb.getProgress();
                boolean end = mPointIndex >= mSb.getMax();
                toPosition();
                if (!end)
                    changeStatus();//继续
            }
        });
        mVSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mCurrentStatus==MOVE_STATUS)
                    changeStatus();//暂停
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The new speed only applies on the next startMove, so playback is paused on touch
                // and changeStatus here starts it again; a playback paused before the touch is
                // resumed as well.
                mSpeed = seekBar.getProgress();
                changeStatus();//继续
            }
        });
        // The dialog opens on start so a time range can be picked; its query replaces whatever
        // track is loaded.
        showSearchDialog();
    }

    /**
     * Jumps the car and camera to mPointIndex; no data, or an index past the last point, resets
     * playback instead. Only the mode-1 overlay is moved here; in mode 2 the marker catches up on
     * the next trafficMove, which first advances the index by one.
     */
    private void toPosition() {
        if (mLatLngs==null||mPointIndex>=mLatLngs.size()){
            destoryMove();
            return;
        }

        if (mOverlay!=null)
            mOverlay.setPosition(mLatLngs.get(mPointIndex));

        mAMap.moveCamera(CameraUpdateFactory.newLatLng(mLatLngs.get(mPointIndex)));
    }

    @Override
    protected TrackPresenter createPresenter() {
        return new TrackPresenter(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Each click toggles the info window; returning false leaves the map's default
        // marker-click handling in place.
        if (marker.isInfoWindowShown()) {
            marker.setInfoWindowEnable(false);
        } else {
            marker.setInfoWindowEnable(true);
            marker.showInfoWindow();
        }
        return false;
    }

    @Override
    public TextureMapView getMapView() {
        return mMapView;
    }

    @Override
    public AMap.InfoWindowAdapter getInfoWindowAdapter() {
        // A new adapter is built on each call.
        return new TrackInfoWindowAdapter(this);
    }

    @Override
    public void loadTrackEmpty() {
        // Resets any running playback so nothing from the previous track keeps moving.
        destoryMove();
        Toasty.normal(this, R.string.track_query_empty).show();
    }

    @Override
    public void loadTrackSuc(List<LatLng> latLngs, List<TrackEntity.Detail> details) {
        mDetails = details;
        mLatLngs = latLngs;
        //先动态添加两个点，然后再开始动画
        if (mMoveModel == 1) {
            addSmonthMoveLine(latLngs);
        }else {
            addTrafficMoveLine(mDetails);
        }

        // The seek bar range equals the number of points, so its progress is used directly as
        // mPointIndex.
        mSb.setMax(mLatLngs.size());

        BitmapDescriptor start = BitmapDescriptorFactory.fromResource(R.mipmap.marker_start);
        BitmapDescriptor end = BitmapDescriptorFactory.fromResource(R.mipmap.marker_end);
        // The start and end markers use the first and last point, so the list must hold at least
        // one point here.
        mAMap.addMarker(new MarkerOptions().icon(start).position(mLatLngs.get(0)));
        mAMap.addMarker(new MarkerOptions().icon(end).position(mLatLngs.get(mLatLngs.size() - 1)));
        //加载完数据后，自动开始播放
        mCurrentStatus=PREPARE_STATUS;
        // Forcing PREPARE makes changeStatus start the move now that mLatLngs is filled, whatever
        // state the previous track left behind.
        changeStatus();
    }

    @Override
    public void showLoading() {
        DialogUtil.showDialog(this, TipDialog.Builder.ICON_TYPE_LOADING, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        DialogUtil.hideDialog();
    }

    @OnClick(value = {R.id.track_panorama_cb, R.id.track_play_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.track_panorama_cb:
                // Clicking the panorama box resets the speed bar to 1 and toggles play or pause;
                // the checked-change handler below shows or hides the panorama itself.
                mVSb.setProgress(1);
                changeStatus();
                break;
            case R.id.track_play_btn:
                changeStatus();
                break;
        }
    }

    @OnCheckedChanged(value = {R.id.track_panorama_cb, R.id.track_panorama_contorl_cb,
            R.id.track_traffic_cb, R.id.track_satellite_cb})
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (compoundButton.getId()) {
            case R.id.track_panorama_cb:
                showPanorama(mPanoramaCb.isChecked());
                break;
            case R.id.track_traffic_cb:
                setTrafficStatus(checked);
                break;
            case R.id.track_panorama_contorl_cb:
                togglePanorama(mPanoramaContorlCb.isChecked());
                break;
            case R.id.track_satellite_cb:
                setSatelliteStatus(checked);
                break;
        }
    }

    /**
     * Advances the state machine one step per call. In PREPARE with no data it queries the range
     * from getNowTimeForZero to getNowTime, with accOn set unless the current device is wired;
     * with data it starts moving. MOVE pauses and PAUSE resumes. FINISH only returns to PREPARE
     * with the play icon, so the reset in destoryMove never starts a new query.
     */
    private void changeStatus() {
        if (mCurrentStatus==PREPARE_STATUS){//准备，第一次运行
            if (ObjectUtils.isEmpty(mLatLngs)) {
                DeviceEntity device = DeviceUtil.getCurrentDevice();
                queryDatas(device == null || !device.isWired(),false, TimeUtil.getNowTimeForZero(), TimeUtil.getNowTime());
            } else {
                mPlayBtn.setImageResource(R.mipmap.stop);
                mCurrentStatus=MOVE_STATUS;
                startMove();
            }
        }else if (mCurrentStatus==MOVE_STATUS){//运动，暂停
            mPlayBtn.setImageResource(R.mipmap.play);
            mCurrentStatus=PAUSE_STATUS;
            stopMove();
        }else if (mCurrentStatus==PAUSE_STATUS){//暂停，开始运动
            mPlayBtn.setImageResource(R.mipmap.stop);
            mCurrentStatus=MOVE_STATUS;
            startMove();
        }else if (mCurrentStatus==FINISH_STATUS){//结束，回到准备状态
            mPlayBtn.setImageResource(R.mipmap.play);
            mCurrentStatus=PREPARE_STATUS;
        }
    }

    /**
     * Mode 1 starts or resumes the overlay animation; mode 2 sends message 0 at once, and each
     * trafficMove then schedules the next step.
     */
    private void startMove() {
        if (mMoveModel == 1) {
            smothStartMove();
        }else{
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * On first use it builds the overlay and its car marker at mPointIndex. Later calls stop the
     * overlay and put it back on mPointIndex, so a seek takes effect before the new path is set.
     */
    private void smothStartMove() {
        if (ObjectUtils.isEmpty(mLatLngs)) return;

        if (mOverlay == null) {
            Bitmap carBitmap = DeviceUtil.getBitmapFromVectorDrawable(this, R.drawable.car_run);
            Marker smoothMarker = mAMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(carBitmap))
                    .position(mLatLngs.get(mPointIndex))
                    .anchor(0.5f, 0.5f));
            mOverlay = new MovingPointOverlay(mAMap, smoothMarker);
            // This runs after each step of the overlay. It advances mPointIndex and the seek bar in
            // step with the marker. A distance of zero or less ends playback.
            mOverlay.setMoveListener(distance -> {
                mPointIndex++;
                // Past the last point playback ends, as in trafficMove.
                if (mPointIndex >= mLatLngs.size()) {
                    destoryMove();
                    return;
                }
                mSb.setProgress(mPointIndex);

                // This maps the point index onto the detail list by proportion, because the two
                // lists can differ in length. For example, mPointIndex = 50 of 200 points with 400
                // details selects detail 100.
                double fraction = (double) mPointIndex / mLatLngs.size();
                smoothMarker.setObject(mDetails.get((int) (mDetails.size() * fraction)));
                smoothMarker.showInfoWindow();

                // The first step zooms to level 17 around the car; later steps only recentre when
                // the car leaves the visible area, keeping the user's zoom.
                if (first) {
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mOverlay.getPosition(), 17));
                    first = false;
                } else {
                    LatLngBounds bounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
                    if (!bounds.contains(smoothMarker.getPosition())) {
                        mAMap.moveCamera(CameraUpdateFactory.newLatLng(smoothMarker.getPosition()));
                    }
                }

                if (distance <= 0) {
                    destoryMove();
                }

                // The panorama follows the car's current point, given longitude before latitude.
                if (isShowPanorama()) {
                    LatLng latLng = mLatLngs.get(mPointIndex);
                    mPanoramaView.setPanorama(latLng.longitude, latLng.latitude, 1);
                }
            });
        } else {
            mOverlay.stopMove();
            mOverlay.setPosition(mLatLngs.get(mPointIndex));
        }
        List<LatLng> points = new ArrayList<>();
        points.add(mOverlay.getPosition());
        // The overlay's path restarts from its current position followed by every point after
        // mPointIndex, so resuming after a pause or a seek continues from there instead of
        // replaying the track. This needs mPointIndex + 1 to be no more than the point count.
        points.addAll(mLatLngs.subList(mPointIndex + 1, mLatLngs.size()));
        mOverlay.setPoints(points);

        // With speed zero the duration is the number of points left; otherwise calculateMoveTime
        // scales it by the speed bar.
        if (mSpeed == 0) {
            mOverlay.setTotalDuration(points.size());
        } else {
            mOverlay.setTotalDuration(calculateMoveTime(points.size()));
        }
        mOverlay.startSmoothMove();
    }

    private void smonthStopMove() {
        if (mOverlay != null)
            mOverlay.stopMove();
    }

    /**
     * Mode 1 halts the overlay where it is; mode 2 drops the pending step message, so the marker
     * stays on mPointIndex until resumed.
     */
    private void stopMove(){
        if (mMoveModel == 1) smonthStopMove();
        else mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears the map and the loaded lists before asking the presenter, so an empty answer leaves
     * no old track behind. destoryMove then returns the state to PREPARE. accOn maps to 1 or 0,
     * nerby is inverted so true sends 0, and the last argument tells the presenter whether smooth
     * mode is wanted.
     */
    private void queryDatas(boolean accOn, boolean nerby, String startTime, String endTime) {
        mapClear();
        mDetails = null;
        mLatLngs = null;
        destoryMove();
        mPresenter.getTrackDatas(startTime, endTime, accOn ? 1 : 0, nerby ? 0 : 1, mMoveModel==1);
    }

    /**
     * Resets playback to the start of the track. It removes the car of either mode, cancels
     * handler steps and zeroes the index and seek bar, then passes through FINISH to end in
     * PREPARE. The loaded lists stay, so the next play runs the same track again.
     */
    private void destoryMove() {
        if (mOverlay != null) {
            mOverlay.destroy();
            mOverlay = null;
        }
        if (mMoveMarker != null) {
            mMoveMarker.remove();
            mMoveMarker = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        first = true;
        mPointIndex = 0;
        mSb.setProgress(0);
        mCurrentStatus=FINISH_STATUS;
        changeStatus();
    }

    /**
     * Draws a textured line and fits the camera to every point with 100 px of padding. The line
     * uses mLatLngs, which loadTrackSuc sets to the same list before the call.
     */
    private void addSmonthMoveLine(List<LatLng> latLngs) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngs) {
            builder.include(latLng);
        }
        //轨迹线
        mAMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.grasp_trace_line))
                .addAll(mLatLngs)
                .width(30));

        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    /**
     * Parses each detail's rLon and rLat into a point and picks one colour per point from Speed; a
     * non-numeric value throws NumberFormatException. Speeds from 0 to below 30 take the first
     * colour and 30 to below 60 the second. Anything else, including negatives, takes the third,
     * so 45 picks the second.
     */
    private void addTrafficMoveLine(List<TrackEntity.Detail> details) {
        List<Integer> colors = new ArrayList<>();//颜色
        mLatLngs = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < details.size(); i++) {
            TrackEntity.Detail detail = details.get(i);
            String lonText = detail.rLon;
            String latText = detail.rLat;
            String speed = detail.Speed;
            double lon = Double.valueOf(lonText);
            double lat = Double.valueOf(latText);
            LatLng latLng = new LatLng(lat, lon);
            mLatLngs.add(latLng);
            builder.include(latLng);

            float fSpeed = Float.valueOf(speed);
            if (fSpeed >=0 && fSpeed < 30) {
                colors.add(Color.parseColor("#DE0000"));
            } else if (fSpeed >= 30 && fSpeed < 60) {
                colors.add(Color.parseColor("#FF7043"));
            } else {
                colors.add(Color.parseColor("#33B100"));
            }
        }
        //轨迹线
        mAMap.addPolyline(new PolylineOptions()
                .width(15)
                .colorValues(colors)
                .addAll(mLatLngs));

        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    private boolean isShowPanorama() {
        return mPanoramaCb.isChecked();
    }

    /**
     * With the panorama shown the duration is one per point, whatever the speed. Otherwise the
     * bar's progress divides it, e.g. 120 points at progress 4 give 30.
     */
    private int calculateMoveTime(int size) {
        if (isShowPanorama())
            return size;
        else
            return size / mVSb.getProgress();
    }

    private void setTrafficStatus(boolean status) {
        mAMap.setTrafficEnabled(status);
    }

    private void setSatelliteStatus(boolean status) {
        if (status) {
            //卫星地图模式
            mAMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            //白天地图模式
            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * Adds or removes the panorama view and swaps the visible control group: the panorama controls
     * when shown, the seek bars otherwise.
     */
    private void showPanorama(boolean show) {
        if (show) {
            addPanorama();
        } else {
            removePanorama();
        }
        mPanoramaGp.setVisibility(show ? View.VISIBLE : View.GONE);
        mSeekBarGp.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Created once and inserted at index 0, so it sits beneath the frame's other children.
     */
    private void addPanorama() {
        if (mPanoramaView == null) {
            mPanoramaView = new PanoramaView(this);
            mPanoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
            mPanoramaView.setPanoramaViewListener(new PanoramaListener());
            mPanormaFl.addView(mPanoramaView, 0);
        }
    }

    /**
     * Dropping the reference makes addPanorama build a fresh view next time.
     */
    private void removePanorama() {
        if (mPanoramaView != null) {
            mPanormaFl.removeView(mPanoramaView);
            mPanoramaView = null;
        }
    }

    /**
     * A height of 0 hands the frame's size to its constraints and vertical weight; otherwise it is
     * fixed at 240 dp.
     */
    private void togglePanorama(boolean show) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mPanormaFl.getLayoutParams();
        if (show) {
            params.height = 0;
        } else {
            params.height = SysDeviceUtil.dp2px(this, 240);
        }
        params.verticalWeight = 1;
        mPanormaFl.setLayoutParams(params);
    }

    /**
     * The dialog's smooth flag picks the playback mode before the query, so loadTrackSuc draws and
     * plays in the chosen mode.
     */
    private void showSearchDialog() {
        TrackDialog dialog = new TrackDialog(TrackActivity.this);
        dialog.show();
        dialog.setOnQueryListener((accOn, nerby, smonth, startTime, endTime) -> {
            mMoveModel = smonth ? 1 : 2;
            queryDatas(accOn, nerby, startTime, endTime);
        });
    }

    @Override
    public LatLng getCameraOption() {
        // Without a current device the camera stays where it is.
        DeviceEntity device = DeviceUtil.getCurrentDevice();
        return device == null ? null : DeviceUtil.getLatLng(device);
    }

    /**
     * Advances one point per call in mode 2. It moves or creates the car marker, rotates it, shows
     * its detail, keeps it in view and schedules the next call through the handler.
     */
    public void trafficMove() {//没有平滑
        mPointIndex++;
        // Playback ends once mPointIndex reaches the seek bar maximum, which is the point count.
        // This keeps mPointIndex inside mLatLngs.
        if (mPointIndex==mSb.getMax()){
            destoryMove();
            return;
        }
        mSb.setProgress(mPointIndex);
        //1.获取坐标点
        LatLng target = mLatLngs.get(mPointIndex);
        //2.移动
        if (mMoveMarker == null) {
            Bitmap carBitmap = DeviceUtil.getBitmapFromVectorDrawable(this, R.drawable.car_run);
            mMoveMarker = mAMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(carBitmap))
                    .position(target)
                    .anchor(0.5f, 0.5f));
        }else {
            mMoveMarker.setPosition(target);
        }

        // mDetails and mLatLngs have equal length in this mode, so the same index picks the
        // matching detail. Direct is applied as 360 minus its value, e.g. 90 becomes 270.
        TrackEntity.Detail detail = mDetails.get(mPointIndex);
        float direction = Float.valueOf(detail.Direct);
        mMoveMarker.setRotateAngle(360 - direction);//设置方向
        mMoveMarker.setObject(detail);
        mMoveMarker.showInfoWindow();

        if (first) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 17));
            first = false;
        } else {
            LatLngBounds bounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
            if (!bounds.contains(target)) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLng(target));
            }
        }

        // With the panorama shown each step waits 3000 ms. Otherwise the delay is 1000 ms minus
        // 150 per speed step, e.g. progress 4 waits 400 ms.
        if (isShowPanorama()) {
            mPanoramaView.setPanorama(target.longitude, target.latitude, 1);
            mHandler.sendEmptyMessageDelayed(0, 3000);
        } else {
            mHandler.sendEmptyMessageDelayed(0, 1000 -  mVSb.getProgress() * 150);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending handler messages and destroys the overlay before the base class tears
        // the activity down, so no playback step runs afterward.
        destoryMove();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
