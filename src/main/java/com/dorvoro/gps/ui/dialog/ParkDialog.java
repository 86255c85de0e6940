/*
 * Collects a stop or trip query: a start and end time, and for stops a minimum stop time. Times
 * are picked with a bottom-sheet picker that writes "yyyy-MM-dd HH:mm:ss" into the two fields. The
 * search button, or a quick-day choice, runs query. query rejects a start after the end, hands the
 * four values to the optional listener and closes. The stop-time row is shown only while the stop
 * search is selected.
 */
package com.dorvoro.gps.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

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
import com.dorvoro.gps.util.TimeUtil;
import com.dorvoro.gps.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 停车 / 行程查询界面. The first button of the query group searches stops (with a minimum stop
 * time in minutes), the second searches trips.
 */
public class ParkDialog extends BaseDialog {

    @BindView(R.id.dialog_park_iv)
    ImageView mBackIv;
    @BindView(R.id.dialog_park_rgp)
    RadioGroup mQueryRgp;
    @BindView(R.id.dialog_park_time_et)
    EditText mTimeEt;
    @BindView(R.id.dialog_park_stime_et)
    SuperEditText mSTimeEt;
    @BindView(R.id.dialog_park_etime_et)
    SuperEditText mETimeEt;
    @BindView(R.id.dialog_park_time_rgp)
    RadioGroup mTimeRgp;
    @BindView(R.id.dialog_stop_time_gp)
    Group mStopTimeGp;

    /**
     * Kept for toasts, string and colour lookups and the picker builder.
     */
    private Context mContext;
    private OnQueryListener mListener;
    /**
     * Held in a field because the picker's own sure and cancel buttons call returnData and dismiss
     * on it.
     */
    private TimePickerView mTimePickerView;

    /**
     * The order matters: the layout must be set before ButterKnife.bind fills the fields, and
     * initView uses those fields.
     */
    public ParkDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_park);
        layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        gravity(Gravity.CENTER);
        animType(AnimInType.CENTER);
        canceledOnTouchOutside(true);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Default range runs from the time TimeUtil.getNowTimeForZero returns to the current time.
        mSTimeEt.setText(TimeUtil.getNowTimeForZero());
        mETimeEt.setText(TimeUtil.getNowTime());
        // The stop time field only applies to the stop search.
        mStopTimeGp.setVisibility(isParkQuery() ? View.VISIBLE : View.GONE);
        // Switching between stop and trip search shows or hides the stop-time row again.
        mQueryRgp.setOnCheckedChangeListener((group, checkedId) ->
                mStopTimeGp.setVisibility(isParkQuery() ? View.VISIBLE : View.GONE));
        // Set last, after the default times, so filling the fields here never triggers a query.
        mTimeRgp.setOnCheckedChangeListener(mTimeRgpCheckChangeListener);
    }

    @OnClick({R.id.dialog_park_iv, R.id.dialog_park_stime_et, R.id.dialog_park_etime_et, R.id.dialog_park_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_park_iv:
                dismiss();
                break;
            case R.id.dialog_park_stime_et:
                // 开始时间
                showPickerPicker(ViewUtil.getText(mSTimeEt), TrackDialog.TimeType.START);
                break;
            case R.id.dialog_park_etime_et:
                // 结束时间
                showPickerPicker(ViewUtil.getText(mETimeEt), TrackDialog.TimeType.END);
                break;
            case R.id.dialog_park_btn:
                // 查询
                query();
                break;
            default:
                break;
        }
    }

    /**
     * The first radio button of the query group is the stop search. The index is used so the
     * buttons need no ids of their own.
     */
    private boolean isParkQuery() {
        View checked = mQueryRgp.findViewById(mQueryRgp.getCheckedRadioButtonId());
        // With nothing checked, checked is null and the stop search is assumed.
        return checked == null || mQueryRgp.indexOfChild(checked) == 0;
    }

    /**
     * Quick day choice: the buttons are today, yesterday and the day before, in that order. A
     * choice fills both fields for that day and submits at once.
     */
    private RadioGroup.OnCheckedChangeListener mTimeRgpCheckChangeListener = (group, checkedId) -> {
        // The day is taken from the button's position, so buttons after the third are ignored.
        // Re-tapping the already checked button causes no change, so no new query is made.
        View checked = group.findViewById(checkedId);
        // Index 0 is today, 1 yesterday, 2 the day before; -1 means no button was found.
        int beforeDayCount = checked == null ? -1 : group.indexOfChild(checked);
        if (beforeDayCount >= 0 && beforeDayCount <= 2) {
            mSTimeEt.setText(TimeUtil.getBeforeDayTimeForZero(beforeDayCount));
            mETimeEt.setText(TimeUtil.getBeforeDayTimeForEnd(beforeDayCount));
            // Submits right away, which also closes the dialog when the range is valid.
            query();
        }
    };

    /**
     * 查询
     */
    private void query() {
        boolean isPark = isParkQuery();
        String queryStartTime = mSTimeEt.getText().toString().trim();
        String queryEndTime = mETimeEt.getText().toString().trim();
        // An empty stop time means no lower limit.
        String limit = mTimeEt.getText().toString().trim();
        if (TextUtils.isEmpty(limit)) {
            limit = "0";
        }
        // A reversed range keeps the dialog open and does not query.
        if (TimeUtil.stringTolong(queryStartTime) > TimeUtil.stringTolong(queryEndTime)) {
            Toasty.normal(mContext, R.string.time_less_hint).show();
            return;
        }
        if (mListener != null) {
            // The time strings are passed as typed or picked, not normalised.
            mListener.onQuery(isPark, queryStartTime, queryEndTime, limit);
        }
        dismiss();
    }

    /**
     * 选择时间，返回格式 yyyy-MM-dd HH:mm:ss
     */
    private void showPickerPicker(String time, final TrackDialog.TimeType timeType) {
        Calendar selectedDate = Calendar.getInstance(Locale.getDefault());
        // The picker opens at the date now in the tapped field.
        selectedDate.setTime(TimeUtil.string2Date(time));
        mTimePickerView = new TimePickerBuilder(mContext, (date, v) -> {
            if (timeType == TrackDialog.TimeType.START) {
                // The START or END type chooses which field receives the picked time.
                mSTimeEt.setText(getTime(date));
            } else {
                mETimeEt.setText(getTime(date));
            }
        })
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(ResUtils.getColor(mContext, R.color.textcolor))
                .setTextColorOut(ResUtils.getColor(mContext, R.color.textcolor_999))
                .setDate(selectedDate)
                .setContentTextSize(16)
                .setType(new boolean[]{true, true, true, true, true, true}) // 年-月-日-时-分-秒
                .setLabel(mContext.getString(R.string.year), mContext.getString(R.string.month), mContext.getString(R.string.day)
                        , mContext.getString(R.string.hour), mContext.getString(R.string.minute), mContext.getString(R.string.second))
                .isCenterLabel(false)
                .setDividerColor(ResUtils.getColor(mContext, R.color.line))
                .isDialog(true)
                .setLayoutRes(R.layout.pickerview_customer_time, v -> {
                    TextView mCancel = v.findViewById(R.id.picker_time_cancel_tv);
                    TextView mSure = v.findViewById(R.id.picker_time_sure_tv);
                    mSure.setOnClickListener(view -> {
                        // returnData delivers the date to the callback above; it must run before
                        // dismiss.
                        mTimePickerView.returnData();
                        mTimePickerView.dismiss();
                    });
                    mCancel.setOnClickListener(view -> mTimePickerView.dismiss());
                })
                .build();
        // The picker is only laid out and shown when it has a dialog; otherwise nothing appears.
        Dialog mDialog = mTimePickerView.getDialog();
        if (mDialog != null) {
            // Full width, pinned to the bottom, with no side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mTimePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                // A light dim behind the sheet; it slides in with picker_view_slide_anim.
                dialogWindow.setDimAmount(0.3f);
            }
            mDialog.show();
        }
    }

    /**
     * 格式化时间
     */
    private String getTime(Date date) {
        // A new formatter each call; the format matches the one the fields are read in.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(date.getTime());
    }

    /**
     * Optional. Without a listener, submitting only closes the dialog.
     */
    public void setOnQueryListener(OnQueryListener listener) {
        mListener = listener;
    }

    /**
     * isPark: stop search (true) or trip search (false); limit is the minimum stop time in
     * minutes.
     */
    public interface OnQueryListener {
        /**
         * start and end are the field texts; limit is never empty.
         */
        void onQuery(boolean isPark, String start, String end, String limit);
    }
}
