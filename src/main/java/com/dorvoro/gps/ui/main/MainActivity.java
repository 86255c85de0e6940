/*
 * Hosts the main screen. If UserHelper.isNormal() is true, it shows a tab bar backed by five
 * fragments from MainPresenter; otherwise it shows a single MonitorFragment and hides the tab
 * group. The presenter builds the tab entities from the icon and title arrays this activity
 * supplies through MainContract.View, and it registers the push ID on startup. The status bar
 * style follows the current tab: tab 2 gets light mode and every other tab gets dark mode. This is
 * re-applied on tab selection, on the image click and on the initial map switch.
 */
package com.dorvoro.gps.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.StatusBarUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.monitor.MonitorFragment;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View, OnTabSelectListener {
    @BindView(R.id.main_tl)
    CommonTabLayout mTl;
    @BindView(R.id.main_iv)
    ImageView mIv;
    @BindView(R.id.main_gp)
    Group mGp;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // Tab icons, titles and fragments are read in the same order, so index 2 in each refers to
        // the same tab, and setTabData places the fragments into R.id.main_fl.
        if (UserHelper.isNormal()) {
            ArrayList<CustomTabEntity> tabs = mPresenter.getTabEntity();
            ArrayList<Fragment> fragments = mPresenter.getFragments();
            mTl.setTabData(tabs, this, R.id.main_fl, fragments);
            mTl.setOnTabSelectListener(this);
            // The middle entry of both icon arrays is 0, so this image acts as the control for tab
            // 2, and the status bar is restyled here directly after the switch.
            mIv.setOnClickListener(v -> {
                mTl.setCurrentTab(2);
                setStatusBarColor();
            });
            //切换到Map
            swithMapTab();
            mGp.setVisibility(View.VISIBLE);
        }else {
            // Other users get only MonitorFragment, added into the same container. They get light
            // mode, which matches how tab 2 is styled, and the tab group mGp is removed from the
            // layout.
            getSupportFragmentManager().beginTransaction().add(R.id.main_fl,new MonitorFragment()).commit();
            setLightMode();
            mGp.setVisibility(View.GONE);
        }
        // Runs for both kinds of user, after the UI has been set up.
        mPresenter.registeJPush();
    }


    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public int[] getTabSelectIcon() {
        // Index 2 is 0 rather than a drawable, so the middle tab has no icon. getTabEntity reads
        // these arrays by title index, so each array must be at least as long as the title array.
        return new int[]{R.mipmap.tab_home_select, R.mipmap.tab_list_select, 0, R.mipmap.tab_alarm_select, R.mipmap.tab_my_select,};
    }

    @Override
    public int[] getTabUnSelectIcon() {
        return new int[]{R.mipmap.tab_home_unselect, R.mipmap.tab_list_unselect, 0, R.mipmap.tab_alarm_unselect, R.mipmap.tab_my_unselect};
    }

    @Override
    public String[] getTabTitle() {
        return ResUtils.getStringArray(this, R.array.main_title);
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so the
        // main screen is kept.
        moveTaskToBack(true);
    }

    @Override
    public void onTabSelect(int position) {
        setStatusBarColor();
    }

    @Override
    public void onTabReselect(int position) {

    }

    public void swithMapTab() {
        // Switches only when exactly five tabs are set, but the status bar is styled for whatever
        // tab is current either way.
        if (mTl.getTabCount() == 5) {
            mTl.setCurrentTab(2);
        }
        setStatusBarColor();
    }

    private void setStatusBarColor() {
        // Tab 2, the Map tab switched to on startup, uses light mode; tabs 0, 1, 3 and 4 use dark
        // mode.
        if (mTl.getCurrentTab() == 2) {
            setLightMode();
        } else {
            setDarkMode();
        }
    }

    private void setLightMode() {
        StatusBarUtil.setLightMode(this);
    }

    private void setDarkMode() {
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    public void setContentView(View view) {
        // Makes a translucent, light status bar the default for any content view;
        // setStatusBarColor later overrides the light or dark part per tab.
        super.setContentView(view);
        //设置状态栏透明
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        //白色状态栏
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public Activity getContext() {
        // Gives the presenter an Activity, so that MainPresenter.logOut can start the login screen
        // from it.
        return this;
    }

    /**
     * Entry point for logout from MeFragment: the presenter clears the server-side push ID and
     * then signs out.
     */
    public void unRegisterJpush() {
        mPresenter.unRegisteJpush();
    }
}
