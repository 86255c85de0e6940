/*
 * Shows one user record for viewing, editing or creating, depending on the hold id the screen is
 * opened with. On start it reads the intent extras, locks the fields when the edit permission is
 * missing, and asks the presenter for the record. showDetail fills the form and keeps the loaded
 * hold object. saveDetail checks the required fields, writes the form back into that same object
 * and sends it through the presenter. On success the screen returns RESULT_OK after a short delay,
 * so the list that opened it can refresh.
 */
package com.dorvoro.gps.ui.details.user;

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
import com.dorvoro.gps.entity.TaskUserDetailEntity;
import com.dorvoro.gps.util.DialogUtil;
import com.dorvoro.gps.util.TimeUtil;
import com.dorvoro.gps.util.UserHelper;
import com.dorvoro.gps.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 描述: 用户详情界面
 */
public class UserDetailActivity extends BaseActivity<UserDetailPresenter> implements
        UserDetailContract.View{
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;//标题栏
    @BindView(R.id.below_user_tv)
    TextView mBelowUserTv;
    @BindView(R.id.user_name_et)
    SuperEditText mNameTv;
    @BindView(R.id.user_account_et)
    SuperEditText mAccountEt;
    @BindView(R.id.user_pwd_et)
    SuperEditText mPwdEt;
    @BindView(R.id.user_linkman_et)
    SuperEditText mContactEt;
    @BindView(R.id.user_sdate_tv)
    TextView mVipTimeTv;
    @BindView(R.id.user_phone_et)
    SuperEditText mPhoneEt;
    @BindView(R.id.user_address_et)
    SuperEditText mAddressEt;
    @BindView(R.id.user_remark_et)
    SuperEditText mRemarkEt;
    @BindView(R.id.user_below_gp)
    Group mBelowGp;
    private int HoldId;  //新建用户时为 0，否则为修改的用户id

    /**
     * Loaded record, null until showDetail runs. saveDetail edits and resends this same instance,
     * so any fields the form does not show keep the values the server returned.
     */
    private TaskUserDetailEntity.HoldBean mHold;
    private TimePickerView mTimePickerView;
    /**
     * Parent hold id passed by the list screen as a string. It is only used when creating a user.
     */
    private String mParentHoldId;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // The two extras use different keys, "HoldID" as an int and "holdId" as a string, and the
        // caller must send both.
        HoldId = getIntent().getIntExtra("HoldID", 0);
        mParentHoldId = getIntent().getStringExtra("holdId");
        boolean isEdit = UserHelper.hasPermission(5012);
        // The parent-user row is hidden when HoldId is 0, that is, when a new user is being
        // created.
        mBelowGp.setVisibility(HoldId == 0 ? View.GONE : View.VISIBLE);
        if (isEdit) {//有编辑权限
            mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.ok)) {
                @Override
                public void performAction(View view) {
                    saveDetail();
                }
            });
            // The picker opens on whatever text the date field currently shows.
            findViewById(R.id.user_sdate_view).setOnClickListener(v -> showTimePicker(ViewUtil.getText(mVipTimeTv)));
        } else {
            mAccountEt.setEnabled(false);
            mPwdEt.setEnabled(false);
            mContactEt.setEnabled(false);
            mVipTimeTv.setClickable(false);
            mPhoneEt.setEnabled(false);
            mAddressEt.setEnabled(false);
            mRemarkEt.setEnabled(false);
        }
        // The request is sent for new users too, with HoldId 0. showDetail then gets an empty
        // template to fill in.
        mPresenter.queryUserDetail(HoldId);
    }

    /**
     * Builds a bottom-sheet style dialog picker that runs from year to second. The chosen value is
     * written into mVipTimeTv as formatted text.
     */
    private void showTimePicker(String timeStr) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // The field text is parsed back into a Date, so the text must be in a form that
        // TimeUtil.string2Date accepts.
        calendar.setTime(TimeUtil.string2Date(timeStr));
        mTimePickerView = new TimePickerBuilder(mContext, (date, v) -> mVipTimeTv.setText(getTime(date)))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(ResUtils.getColor(mContext, R.color.textcolor))
                .setTextColorOut(ResUtils.getColor(mContext, R.color.textcolor_999))
                .setDate(calendar)
                .setContentTextSize(16)
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day)
                        , getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .isCenterLabel(false)
                .setDividerColor(ResUtils.getColor(mContext, R.color.line))
                .isDialog(true)
                .setLayoutRes(R.layout.pickerview_customer_time, v -> {
                    TextView cancelTv = v.findViewById(R.id.picker_time_cancel_tv);
                    TextView sureTv = v.findViewById(R.id.picker_time_sure_tv);
                    sureTv.setOnClickListener(view -> {
                        mTimePickerView.returnData();
                        mTimePickerView.dismiss();
                    });
                    cancelTv.setOnClickListener(view -> mTimePickerView.dismiss());
                }).build();
        Dialog dialog = mTimePickerView.getDialog();

        if (dialog != null) {
            // A full-width container anchored at the bottom, with zero side margins, lets the
            // picker span the screen.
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
        // Produces the same "yyyy-MM-dd HH:mm:ss" text that the field shows and that is saved as
        // ServiceEndDate.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date.getTime());
    }

    /**
     * Validation stops at the first empty field, in this order: account, password, contact, phone.
     * Address, remark and service date are not checked.
     */
    private void saveDetail() {
        // Nothing to save into until the detail has loaded.
        if (mHold == null) {
            return;
        }
        if (TextUtils.isEmpty(getText(mAccountEt))) {
            Toasty.normal(this, R.string.u_account_input_hint)
                    .show();
            return;
        }

        if (TextUtils.isEmpty(getText(mPwdEt))) {
            Toasty.normal(this, R.string.u_pwd_input_hint)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(getText(mContactEt))) {
            Toasty.normal(this, R.string.u_linkname_input_hint)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(getText(mPhoneEt))) {
            Toasty.normal(this, R.string.u_phone_input_hint)
                    .show();
            return;
        }

        // The values are written into the loaded object rather than a new one, so that ids and
        // other server-side fields are sent back unchanged.
        mHold.UserName = getText(mAccountEt);
        mHold.UserPassword = getText(mPwdEt);
        mHold.Contacter = getText(mContactEt);
        mHold.ServiceEndDate = getText(mVipTimeTv);
        mHold.Tel = getText(mPhoneEt);
        mHold.Addr = getText(mAddressEt);
        mHold.Remark = getText(mRemarkEt);

        mPresenter.modifyDetail(mHold);
    }

    @Override
    protected UserDetailPresenter createPresenter() {
        return new UserDetailPresenter(this);
    }

    @Override
    public void showDetail(TaskUserDetailEntity entity) {
        // Called from the presenter once the record has loaded. This is what makes saveDetail
        // usable.
        mHold = entity.hold;
        // For a new user the parent is the list screen's hold id. mParentHoldId must then be a
        // decimal integer string, or Integer.valueOf throws.
        if (HoldId == 0) {
            entity.hold.ParentHoldID = Integer.valueOf(mParentHoldId);
        }
        mBelowUserTv.setText(mHold.ParentHoldName);
        mAccountEt.setText(mHold.UserName);
        mPwdEt.setText(mHold.UserPassword);
        mContactEt.setText(mHold.Contacter);
        mVipTimeTv.setText(mHold.ServiceEndDate);
        // This runs after initViewAndData, so it replaces the setClickable(false) set there. The
        // result depends only on whether the record's UserID equals the logged-in user's ObjectID,
        // which is parsed with Integer.valueOf.
        mVipTimeTv.setClickable(mHold.UserID == Integer.valueOf(UserHelper.getUserEntity().ObjectID));
        mPhoneEt.setText(mHold.Tel);
        mAddressEt.setText(mHold.Addr);
        mRemarkEt.setText(mHold.Remark);
    }

    @Override
    public void modifySuc() {
        // The 700 ms toast ends just before the 800 ms delayed finish. RESULT_OK is what makes
        // UserFragment refresh its list.
        Toasty.success(this, R.string.succss, 700).show();
        new Handler().postDelayed(() ->{
           setResult(RESULT_OK);
           finish();
        }, 800);
    }

    /**
     * Reads the displayed text of any TextView, which includes the SuperEditText fields and the
     * date label.
     */
    private String getText(TextView tv) {
        return tv.getText().toString();
    }


    @Override
    public void showLoading() {
        // Shows a loading dialog while presenter requests are in flight. hideLoading closes it.
        DialogUtil.showDialog(this, TipDialog.Builder.ICON_TYPE_LOADING, null);
    }

    @Override
    public void hideLoading() {
        DialogUtil.hideDialog();
    }

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_user_detail;
    }
}
