/*
 * Entry screen with no layout of its own that hands control to SplashPresenter. On start it asks
 * for the required permissions. The presenter then sends it to the main screen or the login
 * screen, or closes it when permissions are refused. Both navigation methods finish this activity
 * so it does not stay on the back stack.
 */
package com.dorvoro.gps.ui.splash;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.toast.Toasty;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.login.NewLoginActivity;
import com.dorvoro.gps.ui.main.MainActivity;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        mPresenter.requestMustPermission();
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void toMainActivity() {
        ActivityUtil.startActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public RxPermissions getRxPermissions() {
        // A new RxPermissions tied to this activity is built on each call.
        return new RxPermissions(this);
    }


    @Override
    public void requestLocationPermissionFail() {
        Toasty.normal(this, R.string.permission_must_hint, 800).show();
        // Finishing is delayed by the same 800 ms the toast is shown for.
        new Handler().postDelayed(this::finish, 800);
    }

    @Override
    public void toLoginActivity() {
        ActivityUtil.startActivity(this, NewLoginActivity.class);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
