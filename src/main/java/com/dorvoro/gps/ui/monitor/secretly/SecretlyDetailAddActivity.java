/*
 * Collects a new record through a form and sends it, with the chosen photos, to
 * SecretlyDetailPresenter.addDetail. Type and evaluation come from option dialogs filled from
 * string arrays. Time comes from a bottom-sheet picker whose result is written as "yyyy-MM-dd
 * HH:mm:ss". Up to nine compressed album images fill a grid. saveDetail stops at the first empty
 * required field and shows a toast. The presenter calls showLoading and hideLoading around its
 * work and modifySuc on success, which returns RESULT_OK so the list screen refreshes.
 */
package com.dorvoro.gps.ui.monitor.secretly;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.SysDeviceUtil;
import com.solvatro.fk.util.toast.Toasty;
import com.solvatro.fk.widget.TipDialog;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.SecretlyEntity;
import com.dorvoro.gps.ui.adapter.GridImageAdapter;
import com.dorvoro.gps.ui.dialog.SecretlyTypeDialog;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.GlideEngine;
import com.dorvoro.gps.util.TimeUtil;
import com.dorvoro.gps.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SecretlyDetailAddActivity extends BaseActivity<SecretlyDetailPresenter> implements SecretlyDetailContract.View {

    @BindView(R.id.sc_type_tv)
    TextView mTypeTv;

    @BindView(R.id.sc_time_tv)
    TextView mTimeTv;

    @BindView(R.id.sc_ob_et)
    EditText mNameEt;

    @BindView(R.id.sc_pj_tv)
    TextView mPjTv;

    @BindView(R.id.form_remark_et)
    EditText mRemarkEt;

    @BindView(R.id.photoRecv)
    RecyclerView mPhotoRecv;

    /**
     * The picker is kept in a field because the custom layout's buttons call it after build. Each
     * showTimePicker call replaces it.
     */
    private TimePickerView mTimePickerView;
    /**
     * At most one loading dialog is referenced at a time.
     */
    private TipDialog mTipDialog;

    /**
     * The adapter's data is the photo list that is shown, previewed, preselected in the album and
     * submitted.
     */
    private GridImageAdapter mAdapter;

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_secretly_detail_add;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {

        mPhotoRecv.setLayoutManager(new GridLayoutManager(this, 4,RecyclerView.VERTICAL,false));
        mPhotoRecv.addItemDecoration(new GridSpacingItemDecoration(4, SysDeviceUtil.dp2px(this, 8), false));
        // true plus toAlbum gives the adapter a way to open the album from the grid.
        mAdapter = new GridImageAdapter(this, true, this::toAlbum);
        mPhotoRecv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((position, v) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                PictureSelector.create(SecretlyDetailAddActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });

    }

    @Override
    protected SecretlyDetailPresenter createPresenter() {
        return new SecretlyDetailPresenter(this);
    }

    @OnClick({R.id.typeView, R.id.pjView, R.id.sc_add_submit, R.id.timeView})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.typeView:
                showTypeDialog();
                break;
            case R.id.sc_add_submit:
                saveDetail();
                break;
            case R.id.timeView:
                showTimePicker(ViewUtil.getText(mTimeTv));
                break;
            case R.id.pjView:
                showPjDialog();
                break;
        }
    }

    private void showTypeDialog() {
        String text = getText(mTypeTv);
        List<String> options = Arrays.asList(ResUtils.getStringArray(SecretlyDetailAddActivity.this, R.array.os_type));
        // indexOf returns -1 when the label is empty or not among the options, such as on first
        // open, and that -1 is passed to the dialog unchanged.
        int position = options.indexOf(text);
        SecretlyTypeDialog dialog = new SecretlyTypeDialog(SecretlyDetailAddActivity.this, options, position);
        dialog.show();
        dialog.setOnItemSelectedListener((data) -> mTypeTv.setText(data));
    }

    private void showPjDialog() {
        // This follows the same steps as showTypeDialog, with the evaluation array and label.
        String text = mPjTv.getText().toString();
        List<String> options = Arrays.asList(ResUtils.getStringArray(SecretlyDetailAddActivity.this, R.array.os_pj));
        int position = options.indexOf(text);
        SecretlyTypeDialog dialog = new SecretlyTypeDialog(SecretlyDetailAddActivity.this, options, position);
        dialog.show();
        dialog.setOnItemSelectedListener((data) -> mPjTv.setText(data));
    }

    @Override
    public void modifySuc() {
        // The toast lasts 700 ms and the screen closes at 800 ms, so the success message is shown
        // before finish.
        Toasty.success(SecretlyDetailAddActivity.this, R.string.succss, 700).show();
        // new Handler() uses the calling thread's looper. This method must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(() -> {
            setResult(RESULT_OK);
            finish();
        }, 800);
    }

    private void showTimePicker(String date) {
        // An empty label starts the picker at the current time. Otherwise the label's text is
        // parsed back into a date.
        if (TextUtils.isEmpty(date)) {
            date = TimeUtil.getNowTime();
        }
        //初始选中时间
        Calendar enterTime = Calendar.getInstance(Locale.getDefault());
        enterTime.setTime(TimeUtil.string2Date(date));
        //时间选择器 ，自定义布局
        mTimePickerView = new TimePickerBuilder(mContext, (selectedDate, v) -> mTimeTv.setText(getTime(selectedDate)))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(ResUtils.getColor(mContext, R.color.textcolor))
                .setTextColorOut(ResUtils.getColor(mContext, R.color.textcolor_999))
                .setDate(enterTime)
                .setContentTextSize(16)
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel(mContext.getString(R.string.year), mContext.getString(R.string.month)
                        , mContext.getString(R.string.day), mContext.getString(R.string.hour)
                        , mContext.getString(R.string.minute), mContext.getString(R.string.second))//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setDividerColor(ResUtils.getColor(mContext, R.color.line))
                .isDialog(true)
                .setLayoutRes(R.layout.pickerview_customer_time, v -> {
                    TextView cancle = v.findViewById(R.id.picker_time_cancel_tv);
                    TextView sure = v.findViewById(R.id.picker_time_sure_tv);
                    sure.setOnClickListener(button -> {
                        // returnData passes the selection to the builder's callback, which writes
                        // the formatted time into the label. Cancel only dismisses, so the label
                        // stays as it was.
                        mTimePickerView.returnData();
                        mTimePickerView.dismiss();
                    });
                    cancle.setOnClickListener(button -> mTimePickerView.dismiss());
                })
                .build();
        Dialog dialog = mTimePickerView.getDialog();
        // The container is stretched to full width at the bottom, and the window slides in with a
        // 0.3 dim. If there is no dialog, nothing is shown.
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mTimePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
            dialog.show();
        }
    }

    private String getTime(Date date) {
        // A fixed locale keeps the digits and format the same whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(date.getTime());
    }

    private void saveDetail() {
        // Checks run in this order: type, time, surveyor, evaluation. Remark and photos are
        // optional.
        if (TextUtils.isEmpty(getText(mTypeTv))) {
            Toasty.normal(this, "请选择类型").show();
            return;
        }
        if (TextUtils.isEmpty(getText(mTimeTv))) {
            Toasty.normal(this, "请选择时间").show();
            return;
        }
        if (TextUtils.isEmpty(getText(mNameEt))) {
            Toasty.normal(this, "请填写勘察人员").show();
            return;
        }
        if (TextUtils.isEmpty(getText(mPjTv))) {
            Toasty.normal(this, "请选择评价").show();
            return;
        }
        SecretlyEntity entity = new SecretlyEntity();
        entity.VehicleID = DeviceUtil.getCurrentDevice().vehicleId;
        // PeopleName takes the current device's vehicle field, not a value from the form.
        entity.PeopleName = DeviceUtil.getCurrentDevice().vehicle;
        entity.EventType = getText(mTypeTv);
        entity.EventTime = getText(mTimeTv);
        entity.EventPeopleName = getText(mNameEt);
        // The evaluation goes through setEventScoreType rather than a field, and the detail screen
        // reads it back through getEventScoreTypeValue.
        entity.setEventScoreType(getText(mPjTv));
        entity.EventContent = getText(mRemarkEt);
        // The photos sent are whatever the grid holds at this moment.
        mPresenter.addDetail(entity, mAdapter.getData());
    }

    private String getText(TextView textView) {
        return textView.getText().toString();
    }

    /**
     * 打开相册
     */
    private void toAlbum() {
        // The gallery shows images only, with up to nine picks, no crop, quality 60 compression
        // and previews. The current grid list is preselected, so reopening keeps the earlier
        // picks.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true)
                .enableCrop(false)
                .maxSelectNum(9)
                .compress(true)
                .compressQuality(60)
                .minimumCompressSize(100)//小于100kb的图片不压缩
                .selectionMedia(mAdapter.getData())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The result replaces the whole list, so a photo unchecked in the album
                        // leaves the grid. Cancel leaves the grid unchanged.
                        mAdapter.setList(result);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void showLoading() {
        // An existing dialog is dismissed first, so a second showLoading does not leave an
        // unreferenced dialog on screen.
        if (mTipDialog != null) {
            hideLoading();
        }
        mTipDialog = new TipDialog.Builder(SecretlyDetailAddActivity.this).setIconType(TipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mTipDialog != null) {
            mTipDialog.dismiss();
            // Nulling the field makes a repeat hideLoading do nothing.
            mTipDialog = null;
        }
    }

}
