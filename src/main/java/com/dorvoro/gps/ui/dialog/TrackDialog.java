/*
 * Lets the user set up a track query from a time range, a track mode chosen in one radio group and
 * two check-box flags, then hands these to an OnQueryListener and closes. The constructor inflates
 * the layout, binds the views and runs initView, which presets the range and wires the radio-group
 * listeners. Tapping a time field opens a wheel picker whose confirm button writes the chosen time
 * back into that field. The query button, or choosing a day in the quick-range group, runs query,
 * which rejects a start after the end and otherwise reports and dismisses.
 */
package com.dorvoro.gps.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvatro.fk.dialog.BaseDialog;
import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.toast.Toasty;
import com.solvatro.fk.widget.edittext.SuperEditText;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.TimeUtil;
import com.dorvoro.gps.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 历史轨迹查询界面
 */
public class TrackDialog extends BaseDialog {

    /**
     * Bound by ButterKnife.bind in the constructor; these stay null until that call, so no code
     * may touch them earlier.
     */
    @BindView(R.id.dialog_track_smonth_rbtn)
    AppCompatRadioButton mSmonthRbtn;
    @BindView(R.id.dialog_track_traffic_rbtn)
    AppCompatRadioButton mTrafficRbtn;
    @BindView(R.id.dialog_track_pass_zero_cb)
    CheckBox mPassZeroCb;
    @BindView(R.id.dialog_track_ref_location_cb)
    CheckBox mRefLocationCb;
    @BindView(R.id.dialog_track_stime_et)
    SuperEditText mSTimeEt;
    @BindView(R.id.dialog_track_etime_et)
    SuperEditText mETimeEt;
    @BindView(R.id.dialog_track_time_rgp)
    RadioGroup mTimeRgp;
    @BindView(R.id.dialog_track_model_rgp)
    RadioGroup mModelRgp;

    /**
     * Kept for toasts, string lookups and building the time picker.
     */
    private Context mContext;
    /**
     * Optional; when null, query still validates the range and dismisses but reports nothing.
     */
    private OnQueryListener mListener;
    /**
     * Held in a field because the picker's own confirm and cancel handlers must reach the instance
     * that build() returns; each showPickerPicker call replaces it.
     */
    private TimePickerView mTimePickerView;

    /**
     * Order matters here: the layout must be set before ButterKnife.bind looks views up in it, and
     * initView must follow bind because it uses the bound views.
     */
    public TrackDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_track);
        layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        gravity(Gravity.CENTER);
        animType(AnimInType.CENTER);
        canceledOnTouchOutside(true);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // For a wired device the mode is forced to the button with id dialog_track_traffic_rbtn,
        // the other mode is disabled, and the pass-zero box is unchecked and locked. With no
        // current device, or one that is not wired, the layout's own checked states are kept.
        DeviceEntity device = DeviceUtil.getCurrentDevice();
        if (device != null) {
            if (device.isWired()) {
                mModelRgp.check(R.id.dialog_track_traffic_rbtn);
                mSmonthRbtn.setEnabled(false);
                mPassZeroCb.setChecked(false);
                mPassZeroCb.setEnabled(false);
            }
        }
        // Both fields are filled from TimeUtil before any listener is registered, so setting them
        // here does not start a query.
        mSTimeEt.setText(TimeUtil.getNowTimeForZero());
        mETimeEt.setText(TimeUtil.getNowTime());
        // Both listeners are registered last, so the check() made above for a wired device never
        // reaches mTypeListener; that is why the pass-zero box is disabled by hand there. The
        // listener fields are initialized before the constructor body runs, so they are non-null
        // here.
        mTimeRgp.setOnCheckedChangeListener(mTimeRgpCheckChangeListener);
        mModelRgp.setOnCheckedChangeListener(mTypeListener);
    }

    /**
     * Clicks on these four views arrive through the binding's debouncing listener; any other id
     * falls to the default branch and is ignored.
     */
    @OnClick({R.id.dialog_track_iv, R.id.dialog_track_stime_et, R.id.dialog_track_etime_et, R.id.dialog_track_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_track_iv:
                dismiss();
                break;
            case R.id.dialog_track_stime_et:
                // 开始时间
                showPickerPicker(ViewUtil.getText(mSTimeEt), TimeType.START);
                break;
            case R.id.dialog_track_etime_et:
                // 结束时间
                showPickerPicker(ViewUtil.getText(mETimeEt), TimeType.END);
                break;
            case R.id.dialog_track_btn:
                // 查询
                query();
                break;
            default:
                break;
        }
    }

    /**
     * Fills both fields from TimeUtil for the given day offset and queries at once, so a valid
     * quick range closes the dialog immediately. For example, the third quick-range button passes
     * 2 to both TimeUtil calls.
     */
    private void setQueryData(int beforeDayCount) {
        mSTimeEt.setText(TimeUtil.getBeforeDayTimeForZero(beforeDayCount));
        mETimeEt.setText(TimeUtil.getBeforeDayTimeForEnd(beforeDayCount));
        query();
    }

    /**
     * Fires only when the checked button changes, so tapping the quick range that is already
     * checked does nothing. The three buttons map to day offsets 0, 1 and 2.
     */
    private RadioGroup.OnCheckedChangeListener mTimeRgpCheckChangeListener = (group, checkedId) -> {
        switch (checkedId) {
            case R.id.dialog_track_time_rbtn1:
                // 今天
                setQueryData(0);
                break;
            case R.id.dialog_track_time_rbtn2:
                // 昨天
                setQueryData(1);
                break;
            case R.id.dialog_track_time_rbtn3:
                // 前天
                setQueryData(2);
                break;
            default:
                break;
        }
    };

    /**
     * Disables the pass-zero box for the mode dialog_track_smonth_rbtn and enables it again for
     * dialog_track_traffic_rbtn; its checked state is left unchanged either way.
     */
    private RadioGroup.OnCheckedChangeListener mTypeListener = (group, checkedId) -> {
        switch (checkedId) {
            case R.id.dialog_track_smonth_rbtn:
                mPassZeroCb.setClickable(false);
                mPassZeroCb.setEnabled(false);
                break;
            case R.id.dialog_track_traffic_rbtn:
                mPassZeroCb.setClickable(true);
                mPassZeroCb.setEnabled(true);
                break;
            default:
                break;
        }
    };

    /**
     * 查询
     */
    private void query() {
        // All inputs are read at the moment of the query; the time strings are trimmed, so
        // surrounding spaces reach neither TimeUtil nor the listener.
        boolean isPassZero = mPassZeroCb.isChecked(); // 是否过滤零点
        boolean isRefLocation = mRefLocationCb.isChecked();  // 是否参考位置
        boolean isSmonth = mModelRgp.getCheckedRadioButtonId() == R.id.dialog_track_smonth_rbtn;
        String queryStartTime = mSTimeEt.getText().toString().trim();
        String queryEndTime = mETimeEt.getText().toString().trim();
        // Equal start and end times pass; only a start strictly later than the end is rejected,
        // e.g. a start of 10:00:00 and an end of 09:00:00 on the same day. On rejection the dialog
        // stays open so the user can correct the times.
        if (TimeUtil.stringTolong(queryStartTime) > TimeUtil.stringTolong(queryEndTime)) {
            Toasty.normal(mContext, R.string.time_less_hint).show();
            return;
        }
        if (mListener != null) {
            mListener.onQuery(isPassZero, isRefLocation, isSmonth, queryStartTime, queryEndTime);
        }
        // Reached only after the range check passes, and runs whether or not a listener is set.
        dismiss();
    }

    /**
     * 选择时间，返回格式 yyyy-MM-dd HH:mm:ss
     */
    private void showPickerPicker(String time, final TimeType timeType) {
        // The wheels start at the time currently in the tapped field, as parsed by TimeUtil,
        // rather than at the system time.
        Calendar selectedDate = Calendar.getInstance(Locale.getDefault()); // 根据当前时区（时间），获取当前时间
        selectedDate.setTime(TimeUtil.string2Date(time));
        // 时间选择器 ，自动适配自定义布局
        mTimePickerView = new TimePickerBuilder(mContext, (date, v) -> {
            // Runs when returnData is called from the custom confirm button; timeType, fixed when
            // this picker was built, decides which field receives the formatted time.
            if (timeType == TimeType.START) {
                // 开始时间
                mSTimeEt.setText(getTime(date));
            } else {
                // 结束时间
                mETimeEt.setText(getTime(date));
            }
        })
                .setDividerColor(Color.BLACK)       // 设置分割线颜色
                .setTextColorCenter(ResUtils.getColor(mContext, R.color.textcolor))
                .setTextColorOut(ResUtils.getColor(mContext, R.color.textcolor_999))
                .setDate(selectedDate)              // 如果不设置的话，默认是系统时间
                .setContentTextSize(16)
                .setType(new boolean[]{true, true, true, true, true, true}) // 显示类型 年-月-日-时-分-秒
                .setLabel(mContext.getString(R.string.year), mContext.getString(R.string.month), mContext.getString(R.string.day)
                        , mContext.getString(R.string.hour), mContext.getString(R.string.minute), mContext.getString(R.string.second)) // 标签
                .isCenterLabel(false)
                .setDividerColor(ResUtils.getColor(mContext, R.color.line))
                .isDialog(true)
                .setLayoutRes(R.layout.pickerview_customer_time, v -> {
                    // The custom layout must contain both ids, and both must be TextViews.
                    TextView mCancel = v.findViewById(R.id.picker_time_cancel_tv);
                    TextView mSure = v.findViewById(R.id.picker_time_sure_tv);
                    // Confirm pushes the wheel values to the callback above and then closes;
                    // cancel only closes, leaving the field unchanged. Both handlers read
                    // mTimePickerView at click time, after build() has returned and the field has
                    // been assigned.
                    mSure.setOnClickListener(view -> {
                        mTimePickerView.returnData();
                        mTimePickerView.dismiss();
                    });
                    mCancel.setOnClickListener(view -> mTimePickerView.dismiss());
                })
                .build();
        // The picker is shown only through its dialog, which exists because isDialog(true) was
        // set; if getDialog returns null, nothing is shown.
        Dialog mDialog = mTimePickerView.getDialog();
        if (mDialog != null) {
            // Makes the picker content full width with no side margins and pins it to the bottom
            // of its container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mTimePickerView.getDialogContainerLayout().setLayoutParams(params);
            // Window settings are applied only when the dialog has a window: a slide animation,
            // bottom gravity and a background dim of 0.3f.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
            mDialog.show();
        }
    }

    /**
     * 格式化时间
     */
    private String getTime(Date date) {
        // A new formatter is made on each call, using 24-hour, zero-padded fields that match the
        // six wheels shown. For example, picking 14:05 with 0 seconds gives a value ending in
        // 14:05:00.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(date.getTime());
    }

    /**
     * Must be set before the user can query; query reads the listener at the moment it runs.
     */
    public void setOnQueryListener(OnQueryListener listener) {
        mListener = listener;
    }

    /**
     * Receives, in order, the pass-zero flag, the reference-location flag, whether mode
     * dialog_track_smonth_rbtn was checked, and the trimmed start and end strings.
     */
    public interface OnQueryListener {
        void onQuery(boolean isPassZero, boolean isRefLacation, boolean isSmonth, String sTime, String eTime);
    }

    /**
     * Tells the picker callback which of the two time fields to fill.
     */
    public enum TimeType {
        /**
         * 开始时间
         */
        START,
        /**
         * 结束时间
         */
        END
    }
}
