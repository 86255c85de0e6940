/*
 * Shows tracked vehicles on an AMap map, with a bottom sheet that details whichever device
 * DeviceUtil holds as current. Vehicle id groups in mVehicles come from saved preferences for
 * normal users, from the logged-in object id for single users, from a VehicleEvent or from a local
 * broadcast. Each new group goes through handlerVehicleInfo, which clears the current device and
 * restarts a one-second timer that posts to mHandler. Presenter results come back through the
 * MonitorContract.View methods, chiefly addMarks, which draws or reuses markers keyed by device id
 * and then calls updateBottomDialog. The marker maps and the location-mode map are cleared
 * together whenever polling restarts, and nearly every button first checks that a current device
 * exists.
 */
package com.dorvoro.gps.ui.monitor;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.SPUtil;
import com.solvatro.fk.util.SysDeviceUtil;
import com.solvatro.fk.util.toast.Toasty;
import com.solvatro.fk.widget.ScrollForeverTextView;
import com.solvatro.fk.widget.TipDialog;
import com.solvatro.fk.widget.spinner.MaterialSpinner;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvoro.gps.R;
import com.dorvoro.gps.base.BaseZMapFragment;
import com.dorvoro.gps.entity.DeviceCountEntity;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.entity.LocationMode;
import com.dorvoro.gps.entity.RtmpVideoEntity;
import com.dorvoro.gps.event.VehicleEvent;
import com.dorvoro.gps.ui.adapter.MonitorInfoWindowAdapter;
import com.dorvoro.gps.ui.adapter.VehicleSpinnerAdapter;
import com.dorvoro.gps.ui.details.device.DeviceDetailActivity;
import com.dorvoro.gps.ui.dialog.MilePop;
import com.dorvoro.gps.ui.dialog.ShareDialog;
import com.dorvoro.gps.ui.fence.FenceActivity;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.ui.monitor.navi.NaviActivity;
import com.dorvoro.gps.ui.monitor.panorma.PanormaActivity;
import com.dorvoro.gps.ui.monitor.park.ParkActivity;
import com.dorvoro.gps.ui.monitor.rtmp.RtmpVideoActivity;
import com.dorvoro.gps.ui.monitor.secretly.SecretlyActivity;
import com.dorvoro.gps.ui.monitor.track.TrackActivity;
import com.dorvoro.gps.ui.wallet.PayEntryActivity;
import com.dorvoro.gps.ui.web.CMDWebActivity;
import com.dorvoro.gps.ui.web.SMSWebActivity;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.DialogUtil;
import com.dorvoro.gps.util.ObjectUtils;
import com.dorvoro.gps.util.TimeUtil;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mAMap, mCurrentLatLng, mPresenter and checkMapNotNull are not declared in this class; they come
 * from BaseZMapFragment.
 */
public class MonitorFragment extends BaseZMapFragment<MonitorPresenter> implements MonitorContract.View {
    @BindView(R.id.monitor_vp)
    ViewPager mVp;
    @BindView(R.id.monitor_map_view)
    TextureMapView mMapView;
    @BindView(R.id.monitor_count_tv)
    TextView mAllCountTv;
    @BindView(R.id.monitor_online_tv)
    TextView mOnlineCountTv;
    @BindView(R.id.monitor_device_status_view)
    View mStatusView;
    @BindView(R.id.monitor_device_status_tv)
    TextView mStatusTv;
    @BindView(R.id.monitor_device_speed_tv)
    TextView mSpeedTv;
    @BindView(R.id.monitor_direction)
    TextView mDirectionTv;
    @BindView(R.id.monitor_location_tv)
    TextView mLocationTv;
    @BindView(R.id.monitor_mil_tv)
    TextView mMilTv;
    @BindView(R.id.monitor_gps_time_tv)
    TextView mGpsTimeTv;
    @BindView(R.id.monitor_rcv_time_tv)
    TextView mRcvTimeTv;
    @BindView(R.id.monitor_device_msg_tv)
    TextView mMsgTv;
    @BindView(R.id.monitor_power_iv)
    ImageView mPowerIv;
    @BindView(R.id.monitor_power_gp)
    Group mPowerGp;
    @BindView(R.id.monitor_battery_tv)
    TextView mBatteryTv;
    @BindView(R.id.monitor_battery_life_tv)
    TextView mBatteryLifyTv;
    @BindView(R.id.monitor_device_title_tv)
    ScrollForeverTextView mTitleTv;
    @BindView(R.id.monitor_bottom_cl)
    ConstraintLayout mBottomCl;
    @BindView(R.id.unAlarmBtn)
    Button mAlarmBtn;
    @BindView(R.id.monitor_controll_ll)
    LinearLayout mContorlLl;
    @BindView(R.id.monitor_fbtn)
    FloatingActionButton mFab;
    @BindView(R.id.monitor_count_cl)
    ConstraintLayout mCountCl;
    @BindView(R.id.monitor_device_id_tv)
    TextView mDeviceidTv;
    @BindView(R.id.spinner)
    MaterialSpinner mSpinner;
    @BindView(R.id.monitor_before_btn)
    ImageButton mBeforeBtn;
    @BindView(R.id.monitor_next_btn)
    ImageButton mNextBtn;
    @BindView(R.id.monitor_next_cl)
    ConstraintLayout mNextCl;

    @BindView(R.id.monitor_vip_tv)
    TextView mVipTv;
    @BindView(R.id.monitor_exit_iv)
    ImageView mExitBtn;
    /**
     * Drives the detail sheet built on mBottomCl; its state changes feed bottomSheetCallback,
     * which sets mMapScroll.
     */
    private BottomSheetBehavior mBehavior;
    /**
     * Device id to rotating device marker; each marker's object is the latest DeviceEntity, which
     * onMarkerClick reads back.
     */
    private Map<String, Marker> mMarkes = new HashMap<>();
    /**
     * Device id to the label marker drawn beside the device marker; these markers are not
     * clickable.
     */
    private Map<String, Marker> mTitleMarkers = new HashMap<>();
    /**
     * Remembers, per device id, the location mode picked in the info window, so the next addMarks
     * applies it instead of the device's own mode; it is emptied by clearMarkes.
     */
    private Map<String, LocationMode> mLocationModeMap = new HashMap<>();
    /**
     * Last list given to addMarks, including devices that got no marker; null until the first
     * call, and it feeds the spinner.
     */
    private List<DeviceEntity> mDevices;
    /**
     * Own-position marker, created on the first successful moveMapForLocation and moved on later
     * calls.
     */
    private Marker mLocationMarker;
    /**
     * Groups of vehicle ids; mSelectPosition picks the group that loadVehicelInfo sends to the
     * presenter.
     */
    private List<List<Integer>> mVehicles = new ArrayList<>();
    /**
     * Sends message 2003 to mHandler every second; null whenever polling is stopped.
     */
    private Timer mVehicleTimer;
    /**
     * Loads all devices every 60 seconds; only initNormal starts it, and only onDestroy stops it.
     */
    private Timer mDeviceTimer;
    /**
     * Index into mVehicles; the before and next buttons move it and wrap it at both ends.
     */
    private int mSelectPosition;
    /**
     * Takes the timer's messages from the Timer thread; it is built with a reference to this
     * fragment.
     */
    private CountdownTimeHandler mHandler = new CountdownTimeHandler(this);
    /**
     * Set once in initView; updateBottomDialog uses it to decide whether the membership label is
     * shown at all.
     */
    private boolean mShowVip;
    /**
     * Extra vertical pixel scroll applied after centring on a marker, so the marker stays clear of
     * an expanded sheet; it is 0 while the sheet is collapsed or hidden.
     */
    private int mMapScroll;

    /**
     * Visible only while the vehicle timer runs; startVehicleTimer shows it and cancelVehicleTimer
     * hides it.
     */
    @BindView(R.id.monitor_second_tv)
    TextView mSecondTv;
    /**
     * 更新指令
     */
    @BindView(R.id.monitor_refresh_tv)
    TextView mRefreshBtn;
    /**
     * 卫星图
     */
    @BindView(R.id.monitor_satellite_cb)
    CheckBox mSatelliteCb;
    /**
     * 路况
     */
    @BindView(R.id.monitor_traffic_cb)
    CheckBox mTrafficCb;
    /**
     * 围栏
     */
    @BindView(R.id.monitor_geo_fence_btn)
    ImageButton mFenceBtn;
    /**
     * Shown and hidden together with the fence button, depending on whether the current device has
     * a receive time.
     */
    @BindView(R.id.view_add)
    View view_add;
    /**
     * 实时视频
     */
    @BindView(R.id.monitor_video_btn)
    ImageView monitor_video_btn;

    @BindView(R.id.monitor_notify_rv)
    RecyclerView mNotifyRv;
    @BindView(R.id.monitor_notify_gp)
    Group mNotifyGp;
    /**
     * Horizontal list of notice times, filled in updateBottomDialog.
     */
    private NoticeAdapter mNoticeAdapter;
    /**
     * Created in initData and unregistered in onDestroy; it stays null if initData never ran.
     */
    private MessageReceiver mMessageReceiver;
    /**
     * Holds the most recent share dialog, so the confirmation in shareBreak can dismiss it.
     */
    private ShareDialog mShareDialog;

    /**
     * onStop nulls the timer, so each return to the foreground restarts polling, and that restart
     * also wipes and redraws every marker.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mVehicleTimer == null) {
            startVehicleTimer();
        }
    }

    /**
     * Only per-vehicle polling stops while the fragment is not visible; the 60-second all-device
     * timer keeps running.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mVehicleTimer != null) {
            cancelVehicleTimer();
            mVehicleTimer = null;
        }
    }

    /**
     * Both timers are cancelled before super.onDestroy, so no further ticks or presenter loads get
     * queued; the receiver is unregistered afterwards.
     */
    @Override
    public void onDestroy() {

        if (mDeviceTimer != null) {
            mDeviceTimer.cancel();
            mDeviceTimer = null;
        }
        cancelVehicleTimer();
        super.onDestroy();
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        }
    }

    @Override
    protected MonitorPresenter createPresenter() {
        return new MonitorPresenter(this);
    }

    @Override
    protected View setLayoutResID(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_monitor, container, false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // bottomsheet
        mBehavior = BottomSheetBehavior.from(mBottomCl);
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBehavior.setBottomSheetCallback(bottomSheetCallback);
        mFab.hide();
        // Initial visibility comes from permission code 20110; updateBottomDialog later overrides
        // it for each device.
        mFenceBtn.setVisibility(UserHelper.hasPermission(20110) ? View.VISIBLE : View.GONE);
        if (UserHelper.isNormal()) {
            initNormal();
        } else {
            initSingle();
        }
        mNoticeAdapter = new NoticeAdapter();
        mNotifyRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mNotifyRv.setAdapter(mNoticeAdapter);
        // Picking a spinner entry makes that device current, centres the camera on its marker and
        // refills the sheet; a null item is ignored.
        mSpinner.setOnItemSelectedListener((parent, position) -> {
            DeviceEntity device = parent.getItem(position);
            if (device != null) {
                DeviceUtil.saveLastDeviceData(device);
                moveCamera();
                updateBottomDialog();
            }
        });
        // Both conditions are required: permission code 20141 and a normal user.
        mShowVip = UserHelper.hasPermission(20141) && UserHelper.isNormal();
        // The current device is often still null here, so the video button may keep its layout
        // default until updateBottomDialog runs.
        if (DeviceUtil.getCurrentDevice()!=null){
            monitor_video_btn.setVisibility(DeviceUtil.getCurrentDevice().isDVR?View.VISIBLE:View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        registerReceiver();
    }

    @Override
    public TextureMapView getMapView() {
        return mMapView;
    }

    @Override
    public void moveMapForLocation() {
        if (mCurrentLatLng != null) {
            if (mLocationMarker == null) {
                mLocationMarker = mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_gps_point)));
            }
            mLocationMarker.setPosition(mCurrentLatLng);
            mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mCurrentLatLng));
        } else {
            Toasty.normal(getContext(), R.string.monitor_no_self).show();
        }
        // 移动地图
        if (mCurrentLatLng != null) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLatLng, 15));
        }

    }

    @Override
    public void requestLocationPermissionFail() {
        Toasty.normal(getContext(), R.string.permission_hint_location).show();
    }

    @Override
    public RxPermissions getRxPermissions() {
        return new RxPermissions(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The self-location marker carries no device: its tap is consumed and changes nothing.
        if (!(marker.getObject() instanceof DeviceEntity)) {
            return true;
        }
        if (marker.isInfoWindowShown()) {
            marker.setInfoWindowEnable(false);
        } else {
            marker.setInfoWindowEnable(true);
            marker.showInfoWindow();
        }
        DeviceUtil.saveLastDeviceData((DeviceEntity) marker.getObject());
        updateBottomDialog();
        moveCamera();
        return true;
    }

    @Override
    public AMap.InfoWindowAdapter getInfoWindowAdapter() {
        return new MonitorInfoWindowAdapter(getLayoutInflater()) {
            @Override
            public void onInfoTabSelect(DeviceEntity device, LatLng currentLatLng) {
                // 保存定位模式
                mLocationModeMap.put(device.id, device.getMode());
                Marker marker = mTitleMarkers.get(device.id);
                if (marker != null) {
                    marker.setPosition(currentLatLng);
                }
                if (currentLatLng != null) {
                    mAMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                    mAMap.moveCamera(CameraUpdateFactory.scrollBy(0, mMapScroll));
                }
            }
        };
    }

    @Override
    public void emptyVehicleInfo() {
        cancelVehicleTimer();
    }

    @Override
    public void addMarks(List<DeviceEntity> devices) {
        mDevices = devices;
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (DeviceEntity device : devices) {
            // A device with no receive time gets no marker and stays out of the bounds; the
            // devices after it are still drawn.
            if (TextUtils.isEmpty(device.rcvtime)) {
                continue;
            }
            String id = device.id;
            // A mode stored earlier wins over the device's reported mode, so a tab choice survives
            // each poll; on first sight the device's own mode is stored.
            LocationMode locationMode = mLocationModeMap.get(id);
            if (locationMode == null) {
                locationMode = device.getMode();
                mLocationModeMap.put(id, locationMode);
            }
            device.setMode(locationMode);

            // The position is read after setMode, so it follows the chosen location mode.
            LatLng latLng = DeviceUtil.getLatLng(device);
            // A device with an empty id or missing position is skipped like one that never
            // reported; the others, the camera and the bottom sheet are still updated.
            if (TextUtils.isEmpty(id) || ObjectUtils.isEmpty(latLng)) {
                continue;
            }
            // 设备Marker
            Marker marker = mMarkes.get(id);
            if (marker == null) {
                // The centre anchor makes the rotation from setRotateAngle turn the icon about the
                // device position.
                MarkerOptions options = new MarkerOptions().position(latLng).anchor(0.5f, 0.5f).zIndex(0);
                marker = mAMap.addMarker(options);
                mMarkes.put(id, marker);
            }
            marker.setPosition(latLng);
            marker.setIcons(DeviceUtil.getMarkerIcon(getContext(), device));
            marker.setRotateAngle(DeviceUtil.getDirect(device));
            marker.setObject(device);

            boundsBuilder.include(latLng);

            // 标题标记
            Marker titleMarker = mTitleMarkers.get(id);
            if (titleMarker == null) {
                // Anchor (0, 0.5) puts the label's left edge, vertically centred, at the device
                // position, so the text sits to the right of the device icon.
                MarkerOptions options = new MarkerOptions().position(latLng).anchor(0.0f, 0.5f);
                titleMarker = mAMap.addMarker(options);
                mTitleMarkers.put(id, titleMarker);
            }
            titleMarker.setPosition(latLng);
            titleMarker.setIcon(DeviceUtil.getTitleBitmap(getContext(), device));
            // The label neither opens an info window nor takes taps, so a tap lands on the device
            // marker beneath it.
            titleMarker.setInfoWindowEnable(false);
            titleMarker.setClickable(false);

            // 是当前设备更新数据
            if (checkDeviceNotNull() && DeviceUtil.getCurrentDevice().id.equals(id)) {
                DeviceUtil.saveLastDeviceData(device);
            }
        }

        // Both size checks count every entry in mDevices, including ones skipped above, so a list
        // of two where only one reported still takes the bounds branch.
        if (!checkDeviceNotNull() && mDevices.size() == 1) {
            DeviceUtil.saveLastDeviceData(mDevices.get(0));
            moveCamera();
        }

        if (!checkDeviceNotNull() && mDevices.size() > 1) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));
        }

        updateBottomDialog();
    }

    @Override
    public void showDeviceCount(DeviceCountEntity count) {
        mAllCountTv.setText(String.valueOf(count.totalCount));
        mOnlineCountTv.setText(String.valueOf(count.onlineCount));
        mCountCl.setVisibility(View.VISIBLE);

    }

    @Override
    public void reliveSuc() {
        mAlarmBtn.setVisibility(View.INVISIBLE);
        Toast.makeText(getActivity(), R.string.hint_cancel_alarm_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void reliveFail() {
        Toast.makeText(getActivity(), R.string.hint_cancel_alarm_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void menuClick(int menu) {
        switch (menu) {
            case R.string.monitor_info:
                toDeviceDetailActivity();
                break;
            case R.string.monitor_order:
                toCMDActivity();
                break;
            case R.string.monitor_park:
                toParkActivity();
                break;
            case R.string.monitor_protect:
            case R.string.monitor_protect_un:
                focusProtect();
                break;
            case R.string.monitor_secretly:
                toSecretlyActivity();
                break;
            case R.string.monitor_share:
                toShare();
                break;
            case R.string.monitor_sms:
                toSMSActivity();
                break;
            case R.string.monitor_track:
                toTrackActivity();
                break;
        }
    }

    @Override
    public ViewPager getViewPager() {
        return mVp;
    }

    @Override
    public void showRefresh() {
         DialogUtil.showDialog(getActivity(), TipDialog.Builder.ICON_TYPE_LOADING, "正在刷新..");
    }

    @Override
    public void hideRefresh() {
        DialogUtil.hideDialog();
    }

    @Override
    public void GetRTMP(RtmpVideoEntity rtmpVideo) {
        if (rtmpVideo==null)
            return;
        if (!TextUtils.isEmpty(rtmpVideo.URL)) {
            Bundle bundle = new Bundle();
            bundle.putString("url",rtmpVideo.URL);
            ActivityUtil.startActivity(getActivity(), RtmpVideoActivity.class,bundle);
        }
    }
    @Override
    public void NoData() {
         updateBottomDialog();
    }

    private void shareBreak() {
        // Asks for confirmation before ending the share. Confirming calls the presenter and closes
        // both this dialog and the share dialog. Button colours are set after show(), because
        // getButton returns the buttons only once the dialog is shown.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog)
                .setMessage(R.string.monitor_share_title)
                .setPositiveButton(R.string.monitor_share_positive, (dialogInterface, which) -> {
                    mPresenter.cancelShare();
                    dialogInterface.dismiss();
                    mShareDialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss()).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResUtils.getColor(getContext(), R.color.colorPrimary));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResUtils.getColor(getContext(), R.color.textcolor_666));
    }

    /**
     * Removes every marker from the map before emptying the maps, so none stay drawn without a
     * key. The location-mode choices are forgotten too, so the next addMarks falls back to each
     * device's own mode.
     */
    private void clearMarkes() {
        for (String key : mMarkes.keySet()) {
            Marker marker = mMarkes.get(key);
            if (marker != null) {
                marker.remove();
            }
        }
        for (String key : mTitleMarkers.keySet()) {
            Marker marker = mTitleMarkers.get(key);
            if (marker != null) {
                marker.remove();
            }
        }
        mMarkes.clear();
        mTitleMarkers.clear();
        mLocationModeMap.clear();
    }

    private void initNormal() {
        // The 60-second load starts first, with no delay, whether or not saved ids exist.
        scheduleDeviceTimer();
        // Restores the id groups saved under "last_current_ids". Each inner list is one group of
        // vehicle ids.
        // With nothing saved (first login) the map stays empty until the vehicle list picks a
        // group; mVehicles stays an empty list so before/next have a list to step through.
        List<List<Integer>> saved = (List<List<Integer>>) SPUtil.getDeviceData(getContext(), "last_current_ids");
        // Polling starts only when a non-empty saved group list exists.
        if (ObjectUtils.isNotEmpty(saved)) {
            mVehicles = saved;
            handlerVehicleInfo();
        }
    }

    private void initSingle() {
        // Only single users get the exit button; initView never shows it for normal users.
        mExitBtn.setVisibility(View.VISIBLE);
        String objectId = UserHelper.getUserEntity().ObjectID;
        List<Integer> ids = new ArrayList<>();
        // A single user tracks just its own object id, as one group of one; a non-numeric ObjectID
        // throws NumberFormatException here.
        ids.add(Integer.valueOf(objectId));
        mVehicles.add(ids);
        handlerVehicleInfo();
    }

    private void scheduleDeviceTimer() {
        // Runs on the Timer's own thread: the first load is immediate, then one follows every
        // 60000 ms, so the presenter is called off the main thread.
        mDeviceTimer = new Timer();
        mDeviceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mPresenter.loadAllDevices();
            }
        }, 0, 60000);
    }

    @OnClick({R.id.monitor_location_btn, R.id.monitor_fbtn, R.id.monitor_mil_iv, R.id.monitor_car_location_btn, R.id.monitor_geo_fence_btn,
    R.id.monitor_before_btn, R.id.monitor_next_btn, R.id.monitor_panorama_btn, R.id.monitor_vip_tv, R.id.unAlarmBtn,R.id.monitor_refresh_tv,
    R.id.monitor_traffic_cb,R.id.monitor_satellite_cb,R.id.monitor_video_btn,R.id.monitor_exit_iv})
    public void onClick(View view) {
        // Every bound view id goes to one helper or presenter call; ids not listed in the switch
        // are ignored.
        switch (view.getId()) {
            case R.id.monitor_location_btn:
                moveToSelfLocation();
                break;
            case R.id.monitor_fbtn:
                toNavi();
                break;
            case R.id.monitor_mil_iv:
                showAllMil(view);
                break;
            case R.id.monitor_car_location_btn:
                moveCarPosition();
                break;
            //围栏
            case R.id.monitor_geo_fence_btn:
                toFence();
                break;
            case R.id.monitor_before_btn:
                showPriorCarInfo();
                break;
            case R.id.monitor_next_btn:
                showNextCarInfo();
                break;
            case R.id.monitor_panorama_btn:
                showPanorama();
                break;
            case R.id.unAlarmBtn:
                unAlarm();
                break;
            case R.id.monitor_refresh_tv:
                // Asks the presenter to refresh the position; the refresh dialog is handled by
                // showRefresh and hideRefresh.
                mPresenter.refreshLocation();
                break;
            case R.id.monitor_traffic_cb:
                setTrafficStatus();
                break;
            case R.id.monitor_satellite_cb:
                // A CheckBox has already toggled when its click is delivered, so isChecked inside
                // these helpers gives the new state.
                setSatelliteStatus();
                break;
            case R.id.monitor_video_btn:
                mPresenter.GetRTMP();
                break;
            case R.id.monitor_vip_tv:// 充值
                toPayEntryActivity();
                break;
            case R.id.monitor_exit_iv:
                // The exit action needs an attached host, which is cast to MainActivity.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).unRegisterJpush();
                }
                break;
            default:
                break;
        }
    }

    private void toNavi() {
        // Needs both a current device and this phone's own position; the bundle carries the own
        // position under "navi".
        if (checkDeviceNotNull() && mCurrentLatLng != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("navi", mCurrentLatLng);
            ActivityUtil.startActivity(getActivity(), NaviActivity.class, bundle);
        } else {
            Toast.makeText(getActivity(), R.string.device_info_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void toSecretlyActivity() {
        ActivityUtil.startActivity(getActivity(), SecretlyActivity.class);
    }

    private void showAllMil(View anchor) {
        // Shows the current device's total mileage in a popup attached to the tapped icon.
        if (checkDeviceNotNull()) {
            new MilePop(getContext(), String.valueOf(DeviceUtil.getCurrentDevice().mile))
                    .showAtAnchorView(anchor, 1, 0);
        } else {
            Toast.makeText(getActivity(), R.string.device_info_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void toPayEntryActivity() {
        ActivityUtil.startActivity(getActivity(), PayEntryActivity.class);
    }

    private void showPanorama() {
        // Opens the panorama screen with no extras, and only when the current device resolves to a
        // position.
        if (checkDeviceNotNull()) {
            LatLng latLng = DeviceUtil.getLatLng(DeviceUtil.getCurrentDevice());
            if (latLng != null) {
                ActivityUtil.startActivity(getActivity(), PanormaActivity.class);
            } else {
                Toast.makeText(getActivity(), R.string.monitor_no_car_info, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.monitor_no_car_info, Toast.LENGTH_SHORT).show();
        }
    }

    private void unAlarm() {
        // With no current device, the tap does nothing and shows no message.
        if (checkDeviceNotNull()) {
            mPresenter.unAlarm(DeviceUtil.getCurrentDevice().id);
        }
    }


    private void toSMSActivity() {
        ActivityUtil.startActivity(getActivity(), SMSWebActivity.class);
    }

    private void toCMDActivity() {
        ActivityUtil.startActivity(getActivity(), CMDWebActivity.class);
    }

    private void toTrackActivity() {
        if (checkDeviceNotNull()) {
            ActivityUtil.startActivity(getActivity(), TrackActivity.class);
        } else {
            Toast.makeText(getActivity(), R.string.monitor_no_car_info, Toast.LENGTH_SHORT).show();
        }
    }

    private void toParkActivity() {
        if (checkDeviceNotNull()) {
            ActivityUtil.startActivity(getActivity(), ParkActivity.class);
        } else {
            Toast.makeText(getActivity(), R.string.monitor_no_car_info, Toast.LENGTH_SHORT).show();
        }
    }

    private void toDeviceDetailActivity() {
        if (checkDeviceNotNull()) {
            Bundle bundle = new Bundle();
            // The device id string is parsed to an int under "ObjectId", and the result comes back
            // with request code 2005; a non-numeric id throws NumberFormatException.
            bundle.putInt("ObjectId", Integer.valueOf(DeviceUtil.getCurrentDevice().id));
            ActivityUtil.startActivityForResult(this, DeviceDetailActivity.class, bundle, 2005);
        } else {
            Toast.makeText(getActivity(), R.string.monitor_no_car_info, Toast.LENGTH_SHORT).show();
        }
    }

    private void toShare() {
        // Each call builds a new dialog and replaces the field. Break asks for confirmation,
        // cancel closes it, and friend passes the dialog's link to the presenter.
        mShareDialog = new ShareDialog(getActivity());
        mShareDialog.show();
        mShareDialog.setOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.share_break_tv:
                    shareBreak();
                    break;
                case R.id.share_cancel_btn:
                    mShareDialog.dismiss();
                    break;
                case R.id.share_friend_btn:
                    mPresenter.shareFriend(mShareDialog.getShareLink());
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 修改关注状态
     */
    private void focusProtect() {
        if (checkDeviceNotNull()) {
            // Passes the current protect flag to the presenter, which covers both the protect and
            // the unprotect menu entries.
            mPresenter.modifyProtect(DeviceUtil.getCurrentDevice().isProtect());
        } else {
            Toast.makeText(getActivity(), R.string.monitor_no_car_info, Toast.LENGTH_SHORT).show();
        }
    }

    private void showNextCarInfo() {
        // Wraps forward, for example with 3 groups: 2 becomes 3, which is reset to 0. With an
        // empty list it becomes 0 and polling still restarts.
        mSelectPosition++;
        // 越界回到0
        if (mSelectPosition >= mVehicles.size()) {
            mSelectPosition = 0;
        }
        handlerVehicleInfo();
    }

    private void showPriorCarInfo() {
        // Wraps backward, for example with 3 groups: 0 becomes -1, which is reset to 2. With an
        // empty list it becomes -1.
        mSelectPosition--;
        // 越界回到末尾
        if (mSelectPosition < 0) {
            mSelectPosition = mVehicles.size() - 1;
        }
        handlerVehicleInfo();
    }

    private void toFence() {
        if (checkDeviceNotNull()) {


            ActivityUtil.startActivity(getActivity(), FenceActivity.class);
        } else {
            Toast.makeText(getActivity(), R.string.monitor_no_car_info, Toast.LENGTH_SHORT).show();
        }
    }

    private void moveCarPosition() {
        // Recentres on the current device at the present zoom without mMapScroll, unlike
        // moveCamera, which zooms to 15 and applies the sheet offset.
        if (checkDeviceNotNull()) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(DeviceUtil.getLatLng(DeviceUtil.getCurrentDevice())));
        } else {
            Toast.makeText(getActivity(), R.string.monitor_no_car_info, Toast.LENGTH_SHORT).show();
        }
    }

    private void moveToSelfLocation() {
        // Only starts the presenter's permission check; the failure toast comes from
        // requestLocationPermissionFail.
        mPresenter.checkLocationPermission();
    }

    private void setSatelliteStatus() {
        if (checkMapNotNull()) {
            if (mSatelliteCb.isChecked()) {
                mAMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            } else {
                mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
            }
        }
    }

    private void setTrafficStatus() {
        if (checkMapNotNull()) {
            mAMap.setTrafficEnabled(mTrafficCb.isChecked());
        }
    }

    private void handlerVehicleInfo() {
        // Clearing the current device first makes the next addMarks treat the group as new: a
        // single device gets selected and centred, and several get fitted into view.
        DeviceUtil.clearDevice();
        startVehicleTimer();
    }

    /**
     * Sends the whole group list together with the selected index, so the presenter picks the
     * group.
     */
    public void loadVehicelInfo() {
        mPresenter.loadVehicleDetail(mVehicles, mSelectPosition);
    }

    private void startVehicleTimer() {
        // Order matters: markers are wiped, any running timer is cancelled so two never post at
        // once, the counter is reset, and then ticks start at once and repeat every 1000 ms from
        // the Timer thread.
        clearMarkes();
        cancelVehicleTimer();
        mSecondTv.setVisibility(View.VISIBLE);
        mHandler.clearNum();
        mVehicleTimer = new Timer();
        mVehicleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(2003);
            }
        }, 0, 1000);
    }

    private void cancelVehicleTimer() {
        // Safe to call repeatedly: it checks for null and always hides the seconds label, even
        // when no timer exists.
        mSecondTv.setVisibility(View.INVISIBLE);
        if (mVehicleTimer != null) {
            mVehicleTimer.cancel();
            mVehicleTimer = null;
        }
        // Ticks already queued would otherwise still reach the handler.
        mHandler.removeMessages(2003);
    }

    private void showBottomDialog() {
        // Only moves the sheet from hidden to collapsed; an expanded or collapsed sheet keeps its
        // state.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    private void hideBottomDialog() {
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void updateBottomDialog() {
        // Has three outcomes. With no current device, the sheet and its buttons are hidden. With a
        // device that has no receive time, the same happens, plus a toast and a stop of polling.
        // Otherwise every field is filled and the sheet is shown.
        DeviceEntity entity = DeviceUtil.getCurrentDevice();
        if (entity == null) {
            hideBottomDialog();
            mFab.hide();
            mRefreshBtn.setVisibility(View.INVISIBLE);
            mFenceBtn.setVisibility(View.GONE);
            view_add.setVisibility(View.GONE);
            monitor_video_btn.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(entity.rcvtime)) {
            hideBottomDialog();
            mFab.hide();
            Toasty.normal(getContext(), "车辆未上线").show();
            cancelVehicleTimer();
            mRefreshBtn.setVisibility(View.INVISIBLE);
            mFenceBtn.setVisibility(View.GONE);
            view_add.setVisibility(View.GONE);
            monitor_video_btn.setVisibility(View.GONE);
            return;
        }
        mFenceBtn.setVisibility(View.VISIBLE);
        view_add.setVisibility(View.VISIBLE);
        // Live video follows the current device, which is rarely known yet when initView runs.
        monitor_video_btn.setVisibility(entity.isDVR ? View.VISIBLE : View.GONE);
        mRefreshBtn.setVisibility(entity.Refresh ? View.VISIBLE : View.GONE);
        // The menu is fetched again on every refresh, since entries such as protect or unprotect
        // depend on the device.
        mPresenter.getMenu();
        // 标题
        mTitleTv.setText(TextUtils.isEmpty(entity.vehicle) ? "--" : entity.vehicle);
        int backDrawable = DeviceUtil.getVehicleBackColor(entity);
        mTitleTv.setBackground(ResUtils.getDrawable(getContext(), backDrawable));
        // Text is grey only on the white badge background; every other background gets white text.
        mTitleTv.setTextColor(ResUtils.getColor(getContext(), backDrawable == R.drawable.shape_vehicle_back_white ? R.color.textcolor_666 : R.color.white));

        mStatusView.setBackgroundColor(ResUtils.getColor(getContext(), entity.isOnline() ? R.color.online : R.color.offline));
        mStatusTv.setText(ResUtils.getString(getContext(), entity.isOnline() ? R.string.device_online : R.string.device_offline));
        mSpeedTv.setText(getString(R.string.monitor_speed, entity.speed));

        String direction = entity.directDesc;
        mDirectionTv.setText(TextUtils.isEmpty(direction) ? "-" : getString(R.string.monitor_direction, direction));
        String location = entity.address;
        mLocationTv.setText(TextUtils.isEmpty(location) ? "-" : location);
        mMilTv.setText(getString(R.string.device_mil, entity.getTodayMile())); // todayMile

        mGpsTimeTv.setText(TextUtils.isEmpty(entity.gpstime) ? "-" : TimeUtil.chinaToOtherTime(entity.gpstime));
        mRcvTimeTv.setText(TextUtils.isEmpty(entity.rcvtime) ? "-" : TimeUtil.chinaToOtherTime(entity.rcvtime));
        String statusdes = entity.statusdes;
        mMsgTv.setText(TextUtils.isEmpty(statusdes) ? "-" : statusdes);

        List<String> times = DeviceUtil.getNoticeTimes(entity);
        // A null list hides the notice group; otherwise the adapter gets the times together with
        // the one TimeUtil picks as nearest.
        if (times == null) {
            mNotifyGp.setVisibility(View.GONE);
        } else {
            mNotifyGp.setVisibility(View.VISIBLE);
            mNoticeAdapter.setNewDatas(times, TimeUtil.getNearTime(times));
        }

        mAlarmBtn.setVisibility(entity.isAlarm() ? View.VISIBLE : View.INVISIBLE);

        // The battery string must parse as an int; the group is shown only above 0, and a
        // non-numeric value throws NumberFormatException. "%" is passed as a format argument, not
        // written into the resource.
        if (!TextUtils.isEmpty(entity.Battery) && Integer.valueOf(entity.Battery) > 0) {
            mPowerIv.setImageResource(DeviceUtil.getBatteryResource(Integer.valueOf(entity.Battery)));
            mBatteryTv.setText(ResUtils.getString(getContext(), R.string.monitor_battery, entity.Battery, "%"));
            mBatteryLifyTv.setText(ResUtils.getString(getContext(), R.string.monitor_battery_life, entity.BatteryLife));
            mPowerGp.setVisibility(View.VISIBLE);
        } else {
            mPowerGp.setVisibility(View.GONE);
        }

        // spinner
        if (ObjectUtils.isNotEmpty(mDevices)) {
            if (mDevices.size() == 1) {
                mDeviceidTv.setText(DeviceUtil.getDeviceId(getContext(), entity));
                mDeviceidTv.setVisibility(View.VISIBLE);
                mSpinner.setVisibility(View.GONE);
            } else {
                mSpinner.setAdapter(new VehicleSpinnerAdapter(getContext(), mDevices));
                mSpinner.setText(DeviceUtil.getDeviceId(getContext(), entity));
                mDeviceidTv.setVisibility(View.INVISIBLE);
                mSpinner.setVisibility(View.VISIBLE);
            }
        }

        /**************** 会员标识 *********************/
        if (mShowVip) {
            // When payEndDate is set and toGreater accepts it, the label shows the remaining days
            // with a 13 x 9 dp icon; otherwise the icon is cleared and the plain text is shown.
            if (!TextUtils.isEmpty(entity.payEndDate) && TimeUtil.toGreater(entity.payEndDate)) {
                mVipTv.setText(getString(R.string.vip_time, TimeUtil.getdifferDay(entity.payEndDate)));
                Drawable left = getResources().getDrawable(R.mipmap.vip);
                left.setBounds(0, 0, SysDeviceUtil.dp2px(getContext(), 13), SysDeviceUtil.dp2px(getContext(), 9));
                mVipTv.setCompoundDrawables(left, null, null, null);

            } else {
                mVipTv.setCompoundDrawables(null, null, null, null);
                mVipTv.setText(R.string.vip);
            }
            mVipTv.setVisibility(View.VISIBLE);
        } else {
            mVipTv.setVisibility(View.GONE);
        }
        showBottomDialog();
    }

    private boolean checkDeviceNotNull() {
        return DeviceUtil.getCurrentDevice() != null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControlListEvent(VehicleEvent event) {
        mVehicles = event.getVehicles();
        mSelectPosition = event.getPosition();
        mBeforeBtn.setVisibility(ObjectUtils.isEmpty(mVehicles) || mVehicles.size() <= 1 ? View.GONE : View.VISIBLE);
        mNextBtn.setVisibility(ObjectUtils.isEmpty(mVehicles) || mVehicles.size() <= 1 ? View.GONE : View.VISIBLE);
        handlerVehicleInfo();
    }

    @Override
    public void showLoading() {
        DialogUtil.showDialog(getActivity(), TipDialog.Builder.ICON_TYPE_LOADING, getString(R.string.hint_cancel_alarm_loading));
    }

    @Override
    public void hideLoading() {
        DialogUtil.hideDialog();
    }

    /**
     * 底部dialog
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                int totalHeight = mMapView.getHeight();
                int dialogHeight = bottomSheet.getHeight();
                int middleHeight = dialogHeight - SysDeviceUtil.dp2px(getContext(), 30);
                int quarterheight = (totalHeight - middleHeight) / 2;
                int targetPortHeight = middleHeight + quarterheight;
                mMapScroll = targetPortHeight - totalHeight / 2;
                mBeforeBtn.setTranslationY(-mMapScroll);
                mNextBtn.setTranslationY(-mMapScroll);
                monitor_video_btn.setTranslationY(-mMapScroll);
                moveCamera();
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                // Collapsed or hidden resets the offset and the button shifts to 0, so moveCamera
                // centres exactly on the marker.
                mMapScroll = 0;
                mBeforeBtn.setTranslationY(0);
                mNextBtn.setTranslationY(0);
                monitor_video_btn.setTranslationY(0);
                moveCamera();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // The control row shows only at or below the collapsed height. The FAB shows from
            // collapsed upward and hides while the sheet slides toward hidden, where the offset is
            // negative.
            mContorlLl.setVisibility(slideOffset > 0 ? View.GONE : View.VISIBLE);
            if (slideOffset >= 0) {
                mFab.show();
            } else {
                mFab.hide();
            }
        }
    };

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //数据解析
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).swithMapTab();
            }
            if ("com.dorvoro.gps.receiver.MESSAGE_ACTION".equals(intent.getAction())) {
                String message = intent.getStringExtra("message");
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String objectId = jsonObject.getString("ObjectID");
                    newVehicles(objectId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void registerReceiver() {
        // Registered through LocalBroadcastManager, so only broadcasts sent through it inside this
        // app reach the receiver.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.dorvoro.gps.receiver.MESSAGE_ACTION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver, filter);
    }

    private void newVehicles(String objectId) {
        // An empty id changes nothing. Otherwise the ids form one group, replacing all groups:
        // "12,34" becomes [[12, 34]] with position 0. Any non-numeric piece throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(objectId)) {
            mVehicles = new ArrayList<>();
            String[] ids;
            if (objectId.contains(",")){
                ids = objectId.split(",");
            }else {
                ids = new String[]{objectId};
            }
            List<Integer> vehicles = new ArrayList<>();
            for (String id : ids) {
                vehicles.add(Integer.valueOf(id));
            }
           mVehicles.add(vehicles);
            mSelectPosition = 0;
            handlerVehicleInfo();
        }
    }

    private void moveCamera(){ // 移动镜头位置
        // Needs a map, a current device and that device's marker; a device that was never drawn
        // leaves the camera alone. It centres at zoom 15, then scrolls by mMapScroll and opens the
        // marker's info window.
        if (checkMapNotNull() && checkDeviceNotNull()) {
            Marker marker = mMarkes.get(DeviceUtil.getCurrentDevice().id);
            if (marker!=null){
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15));
                mAMap.moveCamera(CameraUpdateFactory.scrollBy(0, mMapScroll));
                marker.showInfoWindow();
            }
        }
    }
}
