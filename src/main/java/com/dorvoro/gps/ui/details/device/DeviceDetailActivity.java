/*
 * Shows one device's record and lets permitted users edit and save it. initViewAndData reads the
 * object and hold IDs from the intent and locks or unlocks fields by user kind and permission
 * codes. It then asks the presenter to load the record, and showDetail fills the form and keeps
 * the device record. The type and model dialogs and saveDetail write straight into that kept
 * record, which goes back to the presenter with an optional new photo path. Scans and photos pass
 * through the presenter's camera permission check with request codes, and their results return
 * through callbacks and onActivityResult.
 */
package com.dorvoro.gps.ui.details.device;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.toast.Toasty;
import com.solvatro.fk.widget.TipDialog;
import com.solvatro.fk.widget.edittext.SuperEditText;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.DeviceDetailEntity;
import com.dorvoro.gps.ui.camera.CameraActivity;
import com.dorvoro.gps.ui.dialog.ProtraitDialog;
import com.dorvoro.gps.ui.dialog.VehicleColorDialog;
import com.dorvoro.gps.ui.dialog.VehicleModelDialog;
import com.dorvoro.gps.ui.dialog.VehicleTypeDialog;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.DialogUtil;
import com.dorvoro.gps.util.GlideEngine;
import com.dorvoro.gps.util.TimeUtil;
import com.dorvoro.gps.util.UserHelper;
import com.dorvoro.gps.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 终端详情
 */


public class DeviceDetailActivity extends BaseActivity<DeviceDetailPresenter> implements DeviceDetailContract.View {
    /**
     * ButterKnife binds these from activity_device_detail. SuperEditText fields take typed text,
     * while the color, type, model and pay time TextViews change only through dialogs and pickers
     * reached via their matching *_view click targets.
     */
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.device_photo_iv)
    ImageView mPhotoIv;

    @BindView(R.id.device_id_et)
    SuperEditText mDeviceIdEt;
    @BindView(R.id.device_id_iv)
    ImageView mIdIv;

    @BindView(R.id.device_vehicle_plate_et)
    SuperEditText mVehicelPlateEt;
    @BindView(R.id.device_vehicle_plate_iv)
    ImageView mPlateIv;
    @BindView(R.id.device_color_tv)
    TextView mColorTv;
    @BindView(R.id.device_color_view)
    View mColorView;
    @BindView(R.id.device_type_tv)
    TextView mTypeTv;
    @BindView(R.id.device_type_view)
    View mTypeView;
    @BindView(R.id.device_sim_et)
    SuperEditText mSimEt;
    @BindView(R.id.device_frame_et)
    SuperEditText mFrameEt;
    @BindView(R.id.device_engine_et)
    SuperEditText mEngineEt;
    @BindView(R.id.device_model_et)
    TextView mModelTv;
    @BindView(R.id.device_model_view)
    View mModelView;
    @BindView(R.id.device_contact_et)
    SuperEditText mContactEt;
    @BindView(R.id.device_phone_et)
    SuperEditText mPhoneEt;
    @BindView(R.id.device_pwd_et)//query pwd
    SuperEditText mPwdEt;
    @BindView(R.id.device_remark_et)
    SuperEditText mRemarkEt;

    @BindView(R.id.device_pay_time_et)
    TextView mTimeEt;
    @BindView(R.id.device_time_view)
    View mTimeView;

    /**
     * Kept in a field because the custom layout's confirm and cancel buttons call back into it; a
     * new picker replaces it each time showTime runs.
     */
    private TimePickerView mTimePickerView;

    /**
     * Last loaded detail. Its carTypeList and objectTypeList feed the type and model dialogs,
     * which do not open while it or its list is null.
     */
    private DeviceDetailEntity mDeviceDetailEntity;
    /**
     * Read from the "ObjectId" extra with default 0; showDetail treats 0 as a new record and fills
     * in hold ID and query password.
     */
    private int mObjectId;
    /**
     * True when the user has permission 5042. It picks the form mode here and, in showDetail,
     * turns empty loaded values into "".
     */
    private boolean isEdit;

    /**
     * Copied into the device record only when mObjectId is 0.
     */
    private String mHoldId;

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_device_detail;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        mObjectId = getIntent().getIntExtra("ObjectId", 0);
        mHoldId = getIntent().getStringExtra("holdId");
        isEdit = UserHelper.hasPermission(5042);
        boolean hasSim = UserHelper.hasPermission(5046);
        boolean hasPaytime = UserHelper.hasPermission(20142);
        // Non-normal users get Save but nearly every field is locked; query password, contact and
        // phone stay editable. Save still passes its checks because the locked device ID and plate
        // keep their loaded text.
        if (!UserHelper.isNormal()) {
            mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.save)) {
                @Override
                public void performAction(View view) {
                    saveDetail();
                }
            });

            mDeviceIdEt.setEnabled(false);
            mVehicelPlateEt.setEnabled(false);
            mColorTv.setEnabled(false);
            mTypeTv.setEnabled(false);
            mSimEt.setEnabled(false);
            mModelTv.setEnabled(false);
            mFrameEt.setEnabled(false);
            mEngineEt.setEnabled(false);
            mTimeEt.setEnabled(false);
            mRemarkEt.setEnabled(false);
            mPhotoIv.setClickable(false);
            mColorView.setClickable(false);
            mTypeView.setClickable(false);
            mModelView.setClickable(false);
            mTimeView.setClickable(false);
        } else if (isEdit) {
            mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.save)) {
                @Override
                public void performAction(View view) {
                    saveDetail();
                }
            });
            // The photo flow passes 2011 to the presenter's permission check; the scan icons in
            // onClick pass 2012 and 2013.
            mPhotoIv.setOnClickListener(v -> mPresenter.checkCameraPermission(2011));

            mSimEt.setEnabled(hasSim);
            mDeviceIdEt.setEnabled(hasSim);
            mTimeEt.setEnabled(hasPaytime);
            mTimeView.setClickable(hasPaytime);

            // Without 5046 both scan icons are hidden, so neither device ID nor plate can be
            // filled by scanning.
            mIdIv.setVisibility(hasSim ? View.VISIBLE : View.GONE);
            mPlateIv.setVisibility(hasSim ? View.VISIBLE : View.GONE);
        } else {
            mDeviceIdEt.setEnabled(false);
            mVehicelPlateEt.setEnabled(false);
            mColorTv.setEnabled(false);
            mTypeTv.setEnabled(false);
            mSimEt.setEnabled(false);
            mModelTv.setEnabled(false);
            mFrameEt.setEnabled(false);
            mEngineEt.setEnabled(false);
            mPwdEt.setEnabled(false);
            mContactEt.setEnabled(false);
            mPhoneEt.setEnabled(false);
            mTimeEt.setEnabled(false);
            mRemarkEt.setEnabled(false);

            mPhotoIv.setClickable(false);
            mColorView.setClickable(false);
            mTypeView.setClickable(false);
            mModelView.setClickable(false);
            mTimeView.setClickable(false);
            mIdIv.setVisibility(View.GONE);
            mPlateIv.setVisibility(View.GONE);
        }
        // The load runs in every mode after field states are set; the form stays empty until
        // showDetail.
        mPresenter.queryDeviceDetail(mObjectId);
    }

    @Override
    protected DeviceDetailPresenter createPresenter() {
        return new DeviceDetailPresenter(this);
    }

    @Override
    public void showDetail(DeviceDetailEntity deviceDetailEntity) {
        // Both fields are stored before the null check, so mDeviceInfo can be null here, and then
        // saveDetail returns early and dialog choices are dropped.
        mDeviceDetailEntity = deviceDetailEntity;
        mDeviceInfo = deviceDetailEntity.device;

        if (deviceDetailEntity.device != null) {
            // For a new record the intent's hold ID and the fixed query password go into the
            // record before display. The password field then shows that value, and saving sends it
            // unless the user changes it.
            if (mObjectId == 0) {
                deviceDetailEntity.device.HoldID = mHoldId;
                deviceDetailEntity.device.QueryPwd = "123456";
            }

            // In edit mode a null or empty value becomes "". Otherwise the loaded value is passed
            // as is. For example, isEdit true with SIM2 null gives "", and isEdit false passes
            // null through.
            mDeviceIdEt.setText((isEdit && TextUtils.isEmpty(mDeviceInfo.SIM2)) ? "" : mDeviceInfo.SIM2);
            mVehicelPlateEt.setText(isEdit && TextUtils.isEmpty(mDeviceInfo.VehicleNum) ? "" : mDeviceInfo.VehicleNum);
            // Color is shown as stored text, while the type and model labels come from DeviceUtil
            // lookups on the whole entity.
            mColorTv.setText(mDeviceInfo.VehicleNumBackColor);
            mTypeTv.setText(DeviceUtil.getVehicleType(deviceDetailEntity));
            mSimEt.setText(isEdit && TextUtils.isEmpty(mDeviceInfo.SIM) ? "" : mDeviceInfo.SIM);
            mModelTv.setText(DeviceUtil.getVehicleModel(deviceDetailEntity));
            mFrameEt.setText(isEdit && TextUtils.isEmpty(mDeviceInfo.FrameNo) ? "" : mDeviceInfo.FrameNo);
            mEngineEt.setText(isEdit && TextUtils.isEmpty(mDeviceInfo.EngineNo) ? "" : mDeviceInfo.EngineNo);
            mPwdEt.setText(isEdit && TextUtils.isEmpty(mDeviceInfo.QueryPwd) ? "" : mDeviceInfo.QueryPwd);
            mContactEt.setText(isEdit && TextUtils.isEmpty(mDeviceInfo.AlldayContacter) ? "" : mDeviceInfo.AlldayContacter);
            mPhoneEt.setText(isEdit && TextUtils.isEmpty(mDeviceInfo.AlldayTel) ? "" : mDeviceInfo.AlldayTel);
            mTimeEt.setText(isEdit && TextUtils.isEmpty(mDeviceInfo.PayEndDate) ? "" : mDeviceInfo.PayEndDate);
            mRemarkEt.setText(isEdit && TextUtils.isEmpty(mDeviceInfo.Remark) ? "" : mDeviceInfo.Remark);
            // The server image loads only when a URL is present. imgPath stays untouched, so
            // saving without a new photo passes a null path.
            if (!TextUtils.isEmpty(mDeviceInfo.ImgUrl))
                Glide.with(mContext).load(mDeviceInfo.ImgUrl).into(mPhotoIv);
        }
    }

    @Override
    public void modifySuc() {
        // The toast lasts 700 ms and finishing waits 800 ms, so the toast shows before the screen
        // closes. RESULT_OK reaches the activity that started this one.
        Toasty.success(this, R.string.succss, 700).show();
        new Handler().postDelayed(() -> {
            setResult(RESULT_OK);
            finish();
        }, 800);
    }

    private String imgPath;

    /**
     * The listener is attached after show and dispatches on the clicked view's id. Ids other than
     * album and camera are ignored.
     */
    private void showProtraitDialog() {
        ProtraitDialog protraitDialog = new ProtraitDialog(this);
        protraitDialog.show();
        protraitDialog.setOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.photo_album_tv:
                    toAlbum();
                    break;
                case R.id.photo_take_tv:
                    takePhoto();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void doCamera() {
        showProtraitDialog();
    }

    @Override
    public RxPermissions getRxPermissions() {
        // A new RxPermissions bound to this activity is built on every call.
        return new RxPermissions(this);
    }

    @Override
    public void requestCameraPermissionFail() {
        Toasty.normal(this, R.string.permission_hint_camera, 800).show();
    }

    @Override
    public void plateLicenseSuccess(String message) {
        // Replaces the plate field with the given text whatever it is.
        mVehicelPlateEt.setText(message);
    }

    private void takePhoto() {
        // Opens the camera for images only, with preview on, no crop, and compression at quality
        // 60 with minimum size 100.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true)
                .enableCrop(false)
                .compress(true)
                .compressQuality(60)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Uses the compressed path of the first item. imgPath stays null until a
                        // photo is picked and is sent with the next save.
                        imgPath = result.get(0).getCompressPath();
                        Glide.with(DeviceDetailActivity.this).load(imgPath).into(mPhotoIv);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void toAlbum() {
        // Same settings as takePhoto but from the gallery. maxSelectNum 1 keeps the result to one
        // entry, which is why get(0) is enough.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true)
                .enableCrop(false)
                .maxSelectNum(1)
                .compress(true)
                .compressQuality(60)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Uses the compressed path of the single selected image. imgPath stays null
                        // until a photo is picked and is sent with the next save.
                        imgPath = result.get(0).getCompressPath();
                        Glide.with(DeviceDetailActivity.this).load(imgPath).into(mPhotoIv);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * The same object as mDeviceDetailEntity.device. Dialog choices and saveDetail write into it
     * in place, so changes stay in it even when a save is stopped by validation or fails.
     */
    private DeviceDetailEntity.DeviceInfo mDeviceInfo;

    private void saveDetail() {
        // Nothing to save into until the detail (with its device record) has loaded.
        if (mDeviceInfo == null) {
            return;
        }
        // Device ID is checked before plate, so only the first missing field is reported. Each
        // message is the input hint followed by the field name.
        if (TextUtils.isEmpty(getText(mDeviceIdEt))) {
            Toasty.normal(this, getString(R.string.device_input_hint) + getString(R.string.device_id2)).show();
            return;
        }
        if (TextUtils.isEmpty(getText(mVehicelPlateEt))) {
            Toasty.normal(this, getString(R.string.device_input_hint) + getString(R.string.plate_number)).show();
            return;
        }
        // A blank SIM takes the device ID. For example, ID "8600" with a blank SIM stores SIM
        // "8600", and the later SIM assignment applies the same rule again.
        if (TextUtils.isEmpty(getText(mSimEt))) {
            mDeviceInfo.SIM = getText(mDeviceIdEt);
        }

        mDeviceInfo.SIM2 = getText(mDeviceIdEt);
        mDeviceInfo.VehicleNum = getText(mVehicelPlateEt);
        // Color is saved as the display text in mColorTv, not as an ID.
        mDeviceInfo.VehicleNumBackColor = getText(mColorTv);
        //SIM为空时使用设备ID的值
        mDeviceInfo.SIM = TextUtils.isEmpty(getText(mSimEt)) ? mDeviceInfo.SIM2 : getText(mSimEt);
        mDeviceInfo.FrameNo = getText(mFrameEt);
        mDeviceInfo.EngineNo = getText(mEngineEt);
        mDeviceInfo.QueryPwd = getText(mPwdEt);
        mDeviceInfo.AlldayContacter = getText(mContactEt);
        mDeviceInfo.AlldayTel = getText(mPhoneEt);
        mDeviceInfo.PayEndDate = getText(mTimeEt);
        mDeviceInfo.Remark = getText(mRemarkEt);
        // Type and model IDs are not read from the views here. They were already written into
        // mDeviceInfo when chosen in their dialogs.
        mPresenter.modifyDetail(mDeviceInfo, imgPath);
    }

    private String getText(TextView textView) {
        // Disabled views are read too, so locked fields send back the values showDetail put in
        // them.
        return textView.getText().toString();
    }

    @Override
    public void showLoading() {
        // Shows the loading dialog through DialogUtil; hideLoading closes it the same way.
        DialogUtil.showDialog(this, TipDialog.Builder.ICON_TYPE_LOADING, null);
    }

    @Override
    public void hideLoading() {
        DialogUtil.hideDialog();

    }

    /**
     * One ButterKnife handler serves all six targets. Views made unclickable in initViewAndData
     * never reach it.
     */
    @OnClick({R.id.device_color_view, R.id.device_id_iv, R.id.device_model_view, R.id.device_time_view,
            R.id.device_type_view, R.id.device_vehicle_plate_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_color_view:
                // The current color text goes to the dialog as its starting value.
                showColor(getText(mColorTv));
                break;
            case R.id.device_id_iv:
                // 终端二维码
                mPresenter.checkCameraPermission(2012);
                break;
            case R.id.device_vehicle_plate_iv://车牌

                mPresenter.checkCameraPermission(2013);
                break;
            case R.id.device_type_view:
                showType();
                break;
            case R.id.device_model_view:
                showModel();
                break;
            case R.id.device_time_view:
                // The current pay time text becomes the picker's starting date.
                showTime(ViewUtil.getText(mTimeEt));
                break;
            default:
                break;
        }
    }

    @Override
    public void ocrScan() {
        // Request code 2010; the result is handled in the "ocr" branch of onActivityResult.
        ActivityUtil.startActivityForResult(this, CameraActivity.class, 2010);
    }

    @Override
    public void qrCodeScan() {
        // Request code 2009; the result is handled in the "qr" branch of onActivityResult.
        ActivityUtil.startActivityForResult(this, CodeScannerActivity.class, 2009);
    }

    private void showColor(String colorName) {
        VehicleColorDialog colorDialog = new VehicleColorDialog(this, colorName);
        colorDialog.setColorChoiseListener(color -> {
            // An empty choice leaves the previous color text in place.
            if (!TextUtils.isEmpty(color)) {
                mColorTv.setText(color);
            }
        });
        colorDialog.show();
    }

    private void showType() {
        // Without loaded car types this returns silently.
        if (mDeviceDetailEntity == null || mDeviceDetailEntity.carTypeList == null) return;
        VehicleTypeDialog vehicleTypeDialog = new VehicleTypeDialog(this, mDeviceDetailEntity);
        vehicleTypeDialog.show();
        vehicleTypeDialog.setTypeChoiseListener(carType -> {
            if (carType != null && mDeviceInfo != null) {
                mTypeTv.setText(carType.ItemName);
                // The view shows ItemName, but the record gets ItemID in ObjectType. saveDetail
                // does not read this view back.
                mDeviceInfo.ObjectType = carType.ItemID;
            }
        });
    }

    private void showModel() {
        // Model choices come from objectTypeList and write ItemID into MDTModel, with ItemName
        // shown only in the view.
        if (mDeviceDetailEntity == null || mDeviceDetailEntity.objectTypeList == null) return;
        VehicleModelDialog vehicleModelDialog = new VehicleModelDialog(this, mDeviceDetailEntity);
        vehicleModelDialog.show();
        vehicleModelDialog.setModelChoiseListener(vehicleModel -> {
            if (vehicleModel != null && mDeviceInfo != null) {
                mModelTv.setText(vehicleModel.ItemName);
                mDeviceInfo.MDTModel = vehicleModel.ItemID;
            }
        });
    }

    private void showTime(String timeStr) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // The picker opens on the date parsed from the field's current text.
        calendar.setTime(TimeUtil.string2Date(timeStr));
        // All six columns, year through second, are on, matching getTime's pattern.
        boolean[] type = new boolean[]{true, true, true, true, true, true};

        // Runs when returnData is called, formats the chosen date, and writes it into the pay time
        // field.
        mTimePickerView = new TimePickerBuilder(mContext, (date, v) -> {
            mTimeEt.setText(getTime(date));
        })
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(ResUtils.getColor(mContext, R.color.textcolor))//设置选中项的颜色
                .setTextColorOut(ResUtils.getColor(mContext, R.color.textcolor_999))//设置没有被选中项的颜色
                .setDate(calendar)
                .setContentTextSize(14)
                .setType(type)//显示年月日时分秒
                .setLabel(mContext.getString(R.string.year), mContext.getString(R.string.month), mContext.getString(R.string.day),
                        mContext.getString(R.string.hour), mContext.getString(R.string.minute), mContext.getString(R.string.second))
                .isCenterLabel(false)
                .setDividerColor(ResUtils.getColor(mContext, R.color.line))
                .isDialog(true)//是否显示为对话框样式
                .setLayoutRes(R.layout.pickerview_customer_time, v -> {
                    // The custom layout supplies its own buttons. Confirm calls returnData and
                    // then dismisses, so the field updates; cancel only dismisses.
                    TextView cancelTv = v.findViewById(R.id.picker_time_cancel_tv);
                    TextView sureTv = v.findViewById(R.id.picker_time_sure_tv);
                    sureTv.setOnClickListener(v2 -> {
                        mTimePickerView.returnData();
                        mTimePickerView.dismiss();
                    });
                    cancelTv.setOnClickListener(v2 -> mTimePickerView.dismiss());
                })
                .build();

        // A dialog exists because isDialog(true) is set. Its container is stretched full width at
        // the bottom, with a slide animation and dim 0.3. If no dialog is returned, nothing is
        // shown.
        Dialog dialog = mTimePickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mTimePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window w = dialog.getWindow();
            if (w != null) {
                w.setWindowAnimations(R.style.picker_view_slide_anim);
                w.setGravity(Gravity.BOTTOM);
                w.setDimAmount(0.3f);
            }
            dialog.show();
        }
    }

    private String getTime(Date date) {
        // The pattern gives date plus time to the second, the same shape as PayEndDate shown in
        // mTimeEt.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date.getTime());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored. Only codes 2009 and 2010
        // are acted on here.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case 2009:
                // 扫一扫
                String content = data.getStringExtra("qr");
                // An empty scan result keeps the existing device ID.
                if (!TextUtils.isEmpty(content)) {
                    mDeviceIdEt.setText(content);
                }
                break;
            case 2010:
                String path = data.getStringExtra("ocr");
                if (!TextUtils.isEmpty(path)) {
                    // The image path goes to the presenter for recognition; the field only changes
                    // if a result comes back through a view callback.
                    mPresenter.doOcr(this, path);
                }
                break;
            default:
                break;
        }
    }
}
