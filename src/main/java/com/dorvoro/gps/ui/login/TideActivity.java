/*
 * Collects an account and password and sends them, together with the mobile from the intent extra
 * "mobile", through TidePresenter. The button's enabled state is re-checked on every edit of
 * either field. On success the screen opens the main screen, returns RESULT_OK and closes itself.
 */
package com.dorvoro.gps.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.BarUtils;
import com.solvatro.fk.util.StatusBarUtil;
import com.solvatro.fk.util.toast.Toasty;
import com.solvatro.fk.widget.TipDialog;
import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.util.DialogUtil;
import com.dorvoro.gps.util.ViewUtil;

public class TideActivity extends BaseActivity<TidePresenter> implements TextWatcher, TideContract.View{

    @BindView(R.id.account_et)
    EditText mAccountEt;
    @BindView(R.id.pwd_et)
    EditText mPwdEt;
    @BindView(R.id.tide_btn)
    Button mTideBtn;
    @BindView(R.id.fake_status_bar)
    ImageView fake_status_bar;
    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_tide;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // Makes the status bar see-through, then sizes fake_status_bar to the status bar's height
        // so the content starts below it. The cast assumes the view sits in a ConstraintLayout.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fake_status_bar.getLayoutParams();
        params.height=statusBarHeight;
        fake_status_bar.setLayoutParams(params);

        // This is null when the extra is absent, and it is passed to the presenter as it is.
        String mobile = getIntent().getStringExtra("mobile");

        mAccountEt.addTextChangedListener(this);
        mPwdEt.addTextChangedListener(this);

        // The field values are read when the button is clicked, not when the listener is set.
        mTideBtn.setOnClickListener(v -> {
            mPresenter.tideMobile(mobile,ViewUtil.getText(mAccountEt),ViewUtil.getText(mPwdEt));
        });
    }

    @Override
    protected TidePresenter createPresenter() {
        return new TidePresenter(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Both fields share this watcher, so it re-checks both and enables the button only when
     * neither is empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String account = ViewUtil.getText(mAccountEt);
        String pwd = ViewUtil.getText(mPwdEt);
        mTideBtn.setEnabled(!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(pwd));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void toMainActivity() {
        // The 800 ms delay below matches the toast length, so the message appears before the main
        // screen opens.
        Toasty.normal(this,"绑定成功!正在登陆..",800).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtil.startActivity(TideActivity.this, MainActivity.class);
                // RESULT_OK lets the activity that started this one see that the tie succeeded.
                setResult(RESULT_OK);
                finish();
            }
        },800);
    }

    @Override
    public void showLoading() {
        DialogUtil.showDialog(this, TipDialog.Builder.ICON_TYPE_LOADING,"正在绑定");
    }

    @Override
    public void hideLoading() {
        DialogUtil.hideDialog();
    }
    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        // Light status bar mode is set again each time a content view is installed through this
        // overload.
        BarUtils.setStatusBarLightMode(this, true);
    }
}
