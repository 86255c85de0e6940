/*
 * Screen that shows and edits one account, identified by the UserIDs and holdId intent extras. On
 * start it asks the presenter for the detail, and showDetail fills the fields and keeps the
 * returned Info. saveDetail checks the fields and writes them into that same Info before handing
 * it to modifyDetail, and modifySuc closes the screen with RESULT_OK. Permission 5032 decides
 * whether the save action and time pickers are wired up or every field is disabled. A UserIDs of 0
 * hides mBelowGp and makes the loaded Info take its HoldID from holdId.
 */
package com.dorvoro.gps.ui.details.account;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.toast.Toasty;
import com.solvatro.fk.widget.TipDialog;
import com.solvatro.fk.widget.edittext.SuperEditText;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.AccountDetailEntity;
import com.dorvoro.gps.entity.TimeType;
import com.dorvoro.gps.util.DialogUtil;
import com.dorvoro.gps.util.TimeUtil;
import com.dorvoro.gps.util.UserHelper;
import com.dorvoro.gps.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AccountDetailActivity extends BaseActivity<AccountDetailPresenter> implements AccountDetailContract.View {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.below_account_tv)
    TextView mBelowUserTv;
    @BindView(R.id.account_name_et)
    SuperEditText mNameTv;
    @BindView(R.id.account_et)
    SuperEditText mAccountEt;
    @BindView(R.id.account_pwd_et)
    SuperEditText mPwdEt;
    @BindView(R.id.account_below_gp)
    Group mBelowGp;
    @BindView(R.id.account_stime_et)
    TextView mSTimeTv;
    @BindView(R.id.account_etime_et)
    TextView mETimeTv;
    @BindView(R.id.account_remark_et)
    SuperEditText mRemarkEt;

    /**
     * Rebuilt on each showTimePicker call, and the custom layout's buttons reach the current
     * picker through this field.
     */
    private TimePickerView mTimePickerView; // 时间选择器


    /**
     * 0 when the intent has no UserIDs extra.
     */
    private int mUserId;
    private String mHoldId;
    /**
     * Null until showDetail runs, and saving edits this object in place.
     */
    private AccountDetailEntity.Info info;

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_account_detail;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        mUserId = getIntent().getIntExtra("UserIDs", 0);
        mHoldId = getIntent().getStringExtra("holdId");
        boolean isEdit = UserHelper.hasPermission(5032);
        mBelowGp.setVisibility(mUserId == 0 ? View.GONE : View.VISIBLE);
        if (isEdit) {
            mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.ok)) {
                @Override
                public void performAction(View view) {
                    saveDetail();
                }
            });
            findViewById(R.id.account_stime_view).setOnClickListener(v -> showTimePicker(ViewUtil.getText(mSTimeTv), TimeType.START));
            findViewById(R.id.account_etime_view).setOnClickListener(v -> showTimePicker(ViewUtil.getText(mETimeTv), TimeType.END));

        } else {
            mNameTv.setEnabled(false);
            mAccountEt.setEnabled(false);
            mPwdEt.setEnabled(false);
            mRemarkEt.setEnabled(false);
            mSTimeTv.setEnabled(false);
            mETimeTv.setEnabled(false);
        }
        // The detail is requested whether or not editing is allowed, so read-only users still see
        // the values.
        mPresenter.queryAccountDetail(mUserId);
    }

    private void saveDetail() {
        // Nothing to save into until the detail (with its user) has loaded.
        if (info == null) {
            return;
        }
        // Fields are checked in screen order, and the first empty one shows its hint and stops the
        // save. Text is not trimmed, so a field holding only spaces passes.
        if (TextUtils.isEmpty(getText(mNameTv))) {
            Toasty.normal(this, R.string.account_name_hint).show();
            return;
        }
        if (TextUtils.isEmpty(getText(mAccountEt))) {
            Toasty.normal(this, R.string.account_hint).show();
            return;
        }
        if (TextUtils.isEmpty(getText(mPwdEt))) {
            Toasty.normal(this, R.string.account_pwd_hint).show();
            return;
        }
        if (TextUtils.isEmpty(getText(mSTimeTv))) {
            Toasty.normal(this, R.string.account_stime_hint).show();
            return;
        }
        if (TextUtils.isEmpty(getText(mETimeTv))) {
            Toasty.normal(this, R.string.account_etime__hint).show();
            return;
        }
        // Only a start later than the end is rejected, so equal times pass.
        if (TimeUtil.stringTolong(getText(mSTimeTv)) > TimeUtil.stringTolong(getText(mETimeTv))) {
            Toasty.normal(mContext, R.string.time_less_hint).show();
            return;
        }

        // All six edited values overwrite the loaded Info while its other fields, such as HoldID,
        // are kept, and that same object is sent.
        this.info.RealName = getText(mNameTv);
        this.info.UserName = getText(mAccountEt);
        this.info.UserPassword = getText(mPwdEt);
        this.info.StartTime = getText(mSTimeTv);
        this.info.EndTime = getText(mETimeTv);
        this.info.Remark = getText(mRemarkEt);
        mPresenter.modifyDetail(info);
    }

    private void showTimePicker(String time, TimeType type) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // The picker opens on the time currently shown in the field being edited.
        calendar.setTime(TimeUtil.string2Date(time));

        mTimePickerView = new TimePickerBuilder(mContext, (date, v) -> {
            // The chosen date is formatted by getTime and written to the start or end field
            // according to type.
            if (type == TimeType.START) {
                mSTimeTv.setText(getTime(date));
            } else {
                mETimeTv.setText(getTime(date));
            }
        }).setDividerColor(Color.BLACK)
                .setTextColorCenter(ResUtils.getColor(mContext, R.color.textcolor)) //设置选中项文字颜色
                .setTextColorOut(ResUtils.getColor(mContext, R.color.textcolor_999))   //设置没有被选中项的文字的颜色
                .setDate(calendar)
                .setContentTextSize(16)
                .setType(new boolean[]{true, true, true, true, true, true})// 分别是 年月日时分秒 对应 true or false 设置是否显示
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day),
                        getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .isCenterLabel(false)
                .setDividerColor(ResUtils.getColor(mContext, R.color.line))
                .isDialog(true)
                .setLayoutRes(R.layout.pickerview_customer_time, v -> {
                    TextView cancel = v.findViewById(R.id.picker_time_cancel_tv);
                    TextView confirm = v.findViewById(R.id.picker_time_sure_tv);
                    confirm.setOnClickListener(view -> {
                        // returnData fires the select callback above before the dialog closes,
                        // while cancel only closes it.
                        mTimePickerView.returnData();
                        mTimePickerView.dismiss();
                    });
                    cancel.setOnClickListener(view -> mTimePickerView.dismiss());
                })
                .build();
        Dialog dialog = mTimePickerView.getDialog();
        if (dialog != null) {
            // The dialog content is stretched to full width with no side margins and pinned to the
            // bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mTimePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        dialog.show();


    }


    private String getTime(Date date) {
        // Formats as year-month-day hour:minute:second in the default locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date.getTime());
    }

    @Override
    protected AccountDetailPresenter createPresenter() {
        return new AccountDetailPresenter(this);
    }

    @Override
    public void showDetail(AccountDetailEntity accountDetailEntity) {
        AccountDetailEntity.HoldInfoBean parent = accountDetailEntity.holdInfo;
        // info is stored even when null, in which case saveDetail does nothing.
        info = accountDetailEntity.user;
        if (parent != null) {
            // Without holdInfo, the text view keeps its previous text.
            mBelowUserTv.setText(parent.Name);
        }


        if (info != null) {
            mNameTv.setText(info.RealName);
            mAccountEt.setText(info.UserName);
            mPwdEt.setText(info.UserPassword);
            mSTimeTv.setText(info.StartTime);
            mETimeTv.setText(info.EndTime);
            mRemarkEt.setText(info.Remark);

            // With no user id, the holdId extra, parsed as an int, becomes the Info's HoldID.
            if (mUserId == 0) {
                info.HoldID = Integer.valueOf(mHoldId);
            }
        }

    }


    @Override
    public void modifySuc() {
        // The toast lasts 700 ms and the result and finish follow after 800 ms, so the success
        // message shows before the screen closes.
        Toasty.success(this, R.string.succss, 700).show();
        new Handler().postDelayed(() -> {
            setResult(RESULT_OK);
            finish();
        }, 800);
    }

    /**
     * Used on both edit fields and plain text views, and returns the raw text.
     */
    private String getText(TextView tv) {
        return tv.getText().toString();
    }

    @Override
    public void showLoading() {
        // Shows the shared loading dialog with no message, and hideLoading closes it.
        DialogUtil.showDialog(this, TipDialog.Builder.ICON_TYPE_LOADING, null);
    }

    @Override
    public void hideLoading() {
        DialogUtil.hideDialog();
    }

}
