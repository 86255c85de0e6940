/*
 * Login screen that hosts two interchangeable form fragments, phone-plus-code and
 * username-plus-password, in one container through FragmentChangeManager. The isPwd flag, seeded
 * from the saved user's loginType, picks the visible form, and switchFragment applies it. The
 * login button first requires the agreement checkbox, then reads the current fragment's fields and
 * passes them to NewLoginPresenter for SMS or password login. Results from the server picker and
 * the tie screen come back through onActivityResult; as the presenter's view, the activity opens
 * MainActivity and shows the loading or tie prompts.
 */
package com.dorvoro.gps.ui.login;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.BarUtils;
import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.SPUtil;
import com.solvatro.fk.util.StatusBarUtil;
import com.solvatro.fk.widget.TipDialog;
import com.dorvoro.gps.R;
import com.dorvoro.gps.app.ServiceUtil;
import com.dorvoro.gps.entity.UserEntity;
import com.dorvoro.gps.ui.dialog.LoginDialog;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.ui.pwd.ForgetPwdActivity;
import com.dorvoro.gps.ui.server.ServerActivity;
import com.dorvoro.gps.ui.web.WebActivity;
import com.dorvoro.gps.util.DialogUtil;
import com.dorvoro.gps.util.FragmentChangeManager;
import com.dorvoro.gps.util.ObjectUtils;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;

public class NewLoginActivity extends BaseActivity<NewLoginPresenter> implements NewLoginContract.View {

    @BindView(R.id.fake_status_bar)
    ImageView fake_status_bar;
    @BindView(R.id.login_forget_pwd_tv)
    TextView mChangPwdTv;
    @BindView(R.id.login_type_tv)
    TextView mLoginTypeTv;
    @BindView(R.id.login_server_tv)
    TextView mServerTv;
    @BindView(R.id.login_fl)
    FrameLayout mLoginFl;
    @BindView(R.id.check_user)
    CheckBox check_user;
    @BindView(R.id.login_btn)
    Button mLoginBtn;
    @BindView(R.id.line_View)
    LinearLayout line_View;

    private FragmentChangeManager mManager;

    /**
     * The flag is true for password login and false for phone login. It defaults to password when
     * no saved user exists.
     */
    private boolean isPwd = true;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        //恢复状态栏白色
        StatusBarUtil.setLightMode(this);
        // The placeholder view is sized to the real status bar height, so the content below it
        // starts under the translucent bar.
        ConstraintLayout.LayoutParams frameParams = (ConstraintLayout.LayoutParams) fake_status_bar.getLayoutParams();  //取占位状态栏控件当前的布局参数
        frameParams.height =StatusBarUtil.getStatusBarHeight(this);
        fake_status_bar.setLayoutParams(frameParams);
        //默认隐藏
        mServerTv.setVisibility(View.GONE);
        UserEntity entity = UserHelper.getUserEntity();
        // A loginType of 1 selects the password form, and any other value selects the phone form.
        if (ObjectUtils.isNotEmpty(entity)) {
            isPwd = entity.loginType == 1 ? true : false;
        }
        String savedServer = SPUtil.getStringSF(NewLoginActivity.this, "SERVER");
        // A fixed default server is used when nothing was saved under "SERVER".
        ServiceUtil.setServer(TextUtils.isEmpty(savedServer) ? "203.0.113.20" : savedServer);
        // The list order matters: index 0 is the phone form and index 1 is the password form,
        // matching switchFragment's isPwd ? 1 : 0.
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new LoginPhoneFragment());
        list.add(new LoginPwdFragment());
        mManager = new FragmentChangeManager(getSupportFragmentManager(), R.id.login_fl, list);
        // The initial form is shown only after mManager exists, because switchFragment
        // dereferences it.
        switchFragment();


    }

    @Override
    protected NewLoginPresenter createPresenter() {
        return new NewLoginPresenter(this);
    }

    @Override
    public void toMainActivity() {
        ActivityUtil.startActivity(NewLoginActivity.this, MainActivity.class);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showTiedDialog(final String mobile) {
        // The positive button opens TideActivity with the mobile number under request code 2015;
        // an OK result later closes this screen in onActivityResult.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.BDAlertDialog)
                .setMessage(R.string.login_tide_title)
                .setPositiveButton(R.string.login_tide_positive, (dialogInterface, which) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mobile);
                    ActivityUtil.startActivityForResult(NewLoginActivity.this, TideActivity.class, bundle, 2015);
                }).setNegativeButton(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss()).show();

        // The button colours can be set only after show(), because getButton returns the buttons
        // once the dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResUtils.getColor(this, R.color.colorPrimary));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResUtils.getColor(this, R.color.textcolor_666));
    }


    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_login_new;
    }


    /**
     * LoginPhoneFragment calls this; the SMS request itself goes through the presenter.
     */
    public void sendVCode(String mobile) {
        mPresenter.sendSms(mobile);

    }

    /**
     * Both fragments' text watchers drive this to reflect whether the current form is filled in.
     */
    public void setLoginBtnEnable(boolean enable) {
        mLoginBtn.setEnabled(enable);
    }

    @Override
    public void showLoading() {
        DialogUtil.showDialog(this, TipDialog.Builder.ICON_TYPE_LOADING, getString(R.string.hint_login));
    }

    @Override
    public void hideLoading() {
        DialogUtil.hideDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. A server chosen via 2001 becomes the server in
        // use; ServiceUtil.setServer also saves it under "SERVER".
        if (resultCode == RESULT_OK) {
            if (requestCode == 2001 && null != data) {
                String server = data.getStringExtra("SERVER");
                if (!TextUtils.isEmpty(server)) {
                    ServiceUtil.setServer(server);
                }
            }
            // Once the tie flow finishes with OK, the login screen is finished as well.
            if (requestCode == 2015) {
                finish();
            }
        }
    }

    @OnClick({R.id.login_forget_pwd_tv, R.id.login_type_tv, R.id.login_server_tv, R.id.login_btn, R.id.check_user, R.id.tv_register_agreement, R.id.tv_register_user})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_forget_pwd_tv:
                ActivityUtil.startActivity(NewLoginActivity.this, ForgetPwdActivity.class);
                break;
            case R.id.login_type_tv:
                // Toggling the flag and calling switchFragment swaps the visible form, the
                // forgot-password link and the toggle label together.
                isPwd = !isPwd;
                switchFragment();
                break;
            case R.id.login_server_tv:
                ActivityUtil.startActivityForResult(NewLoginActivity.this, ServerActivity.class, 2001);
                break;
            case R.id.login_btn:

                // Without the agreement checked, login is blocked and LoginDialog is shown
                // instead.
                if (!check_user.isChecked()) {
                    showDialog();
                } else {
                    // Any fragment that is not the phone form is cast to LoginPwdFragment, so the
                    // manager must hold only these two types.
                    Fragment fragment = mManager.getCurrentFragment();
                    if (fragment instanceof LoginPhoneFragment) {
                        LoginPhoneFragment phoneFragment = (LoginPhoneFragment) fragment;
                        String mobile = phoneFragment.getLoginAccount();
                        String code = phoneFragment.getLoginCode();
                        mPresenter.smsLogin(mobile, code);
                    } else {
                        LoginPwdFragment pwdFragment = (LoginPwdFragment) fragment;
                        String un = pwdFragment.getLoginAccount();
                        String pwd = pwdFragment.getLoginPwd();
                        mPresenter.doLogin(un, pwd);
                    }
                }
                break;
            case R.id.check_user:
                // The checkbox state is stored under "USER_AGREEMENT" on each tap.
                if (check_user.isChecked()) {
                    SPUtil.setBooleanSF(this, "USER_AGREEMENT", true);
                } else {
                    SPUtil.setBooleanSF(this, "USER_AGREEMENT", false);
                }

                break;
            case R.id.tv_register_agreement:
                toPtivacyWebActivity();
                break;
            case R.id.tv_register_user:
                toUserWebActivity();
                break;
        }
    }
    private void showDialog() {
        LoginDialog dialog = new LoginDialog(NewLoginActivity.this);
        dialog.show();
        dialog.setLoginDialogListener(new LoginDialog.LoginDialogListener() {
            @Override
            public void onAgree() {
                // If the user agrees in the dialog, line_View shakes by 1.8 degrees for 1000 ms to
                // draw attention to it.
                startShakeByPropertyAnim(line_View, 0.9f, 1.1f, 1.8f, 1000);
            }
        });
    }

    private void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {

        if (view == null) {
            return;
        }

        // Eleven keyframes at 10% steps alternate between -1.8 and +1.8 degrees, and the swings
        // start and end at 0. With 1000 ms, each swing lasts about 100 ms.
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.10f, -shakeDegrees),
                Keyframe.ofFloat(.20f, shakeDegrees),
                Keyframe.ofFloat(.30f, -shakeDegrees),
                Keyframe.ofFloat(.40f, shakeDegrees),
                Keyframe.ofFloat(.50f, -shakeDegrees),
                Keyframe.ofFloat(.60f, shakeDegrees),
                Keyframe.ofFloat(.70f, -shakeDegrees),
                Keyframe.ofFloat(.80f, shakeDegrees),
                Keyframe.ofFloat(.90f, -shakeDegrees),
                Keyframe.ofFloat(1f, 0));

        ObjectAnimator objectAnimator = ObjectAnimator
                .ofPropertyValuesHolder(view, rotate)
                .setDuration(duration);
        objectAnimator.start();
    }

    /**
     * Opens the bundled privacy page in WebActivity, passing the URL and title in the bundle.
     */
    private void toPtivacyWebActivity() {
        String webUrl = "file:///android_asset/privacy.html";
        if (!TextUtils.isEmpty(webUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", webUrl);
            bundle.putString("WEB_TITLE", "隐私政策");
            ActivityUtil.startActivity(NewLoginActivity.this, WebActivity.class, bundle);
        }
    }

    /**
     * Opens the bundled user agreement page in WebActivity, passing its URL and title in the
     * bundle.
     */
    private void toUserWebActivity() {
        String webUrl = "file:///android_asset/privacy.html";
        if (!TextUtils.isEmpty(webUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", "file:///android_asset/user.html");
            bundle.putString("WEB_TITLE", "用户协议");
            ActivityUtil.startActivity(NewLoginActivity.this, WebActivity.class, bundle);
        }
    }


    /**
     * For example, with isPwd true this shows fragment index 1, the password form, makes the
     * forgot-password link visible, and labels the toggle to offer phone login.
     */
    private void switchFragment() {
        mManager.setFragments(isPwd ? 1 : 0);
        mChangPwdTv.setVisibility(isPwd ? View.VISIBLE : View.GONE);
        mLoginTypeTv.setText(getString(isPwd ? R.string.login_phone : R.string.login_pwd));
    }

    @Override
    public void setContentView(View view) {
        // The status bar mode is applied after the content view is set.
        super.setContentView(view);
        //true 为深色模式，默认为false白色模式
        BarUtils.setStatusBarLightMode(this, true);
    }
}
