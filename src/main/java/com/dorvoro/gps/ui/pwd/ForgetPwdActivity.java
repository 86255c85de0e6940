/*
 * Hosts the forgot-password screens. It supplies the layout and sizes a placeholder image view to
 * the status-bar height, so content starts below a translucent status bar. It also wires the title
 * bar's back button to the navigation graph hosted at nav_forget_password_fragment. Pressing back
 * pops one screen off that graph, and only when nothing is left to pop does the activity finish.
 */
package com.dorvoro.gps.ui.pwd;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.util.BarUtils;
import com.solvatro.fk.util.StatusBarUtil;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.dorvoro.gps.R;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.fake_status_bar)
    ImageView fake_status_bar;
    @BindView(R.id.froget_pwd_titlebar)
    TitleBar mTitleBar;


    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected IPresenter createPresenter() {
        // Returns no presenter, because the activity sends no requests of its own.
        return null;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The cast assumes the placeholder's parent is a LinearLayout; with any other parent this
        // line throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fake_status_bar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        fake_status_bar.setLayoutParams(layoutParams);
        mTitleBar.setLeftClickListener(view -> {
            // popBackStack returns false when the graph is at its start destination, such as the
            // account-entry screen, so back from there closes the whole flow.
            if (!Navigation.findNavController(this, R.id.nav_forget_password_fragment).popBackStack()) {
                finish();
            }
        });
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Light status-bar mode is applied again after every setContentView call.
        BarUtils.setStatusBarLightMode(this, true);
    }
}
