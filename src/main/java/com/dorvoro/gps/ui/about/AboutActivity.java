/*
 * Shows the about screen and fills its version text view once, in initViewAndData, with the app's
 * version name inserted into the about_version string resource; the screen has no presenter.
 */
package com.dorvoro.gps.ui.about;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.util.AppUtil;
import com.dorvoro.gps.R;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.about_version_tv)
    TextView mVersionTv;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        mVersionTv.setText(getString(R.string.about_version, AppUtil.getAppVersionName(this)));
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }
}
