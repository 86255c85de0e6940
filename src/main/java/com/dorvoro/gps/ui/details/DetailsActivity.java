/*
 * Detail screen for the holdId passed in the intent, showing a segmented tab bar whose tabs are
 * chosen by the user's permissions. Titles and fragments are appended in the same order, so index
 * i of each list belongs to the same tab. getHoldId exposes the intent's holdId to callers, and no
 * presenter is created.
 */
package com.dorvoro.gps.ui.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.flyco.tablayout.SegmentTabLayout;
import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.details.account.AccountFragment;
import com.dorvoro.gps.ui.details.device.DeviceFragment;
import com.dorvoro.gps.ui.details.user.UserFragment;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.details_tl)
    SegmentTabLayout mTl;
    @BindView(R.id.details_fl)
    FrameLayout mFl;

    private String mHoldId;

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_details;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        mHoldId = getIntent().getStringExtra("holdId");
        String name = getIntent().getStringExtra("title");
        // A missing title extra shows an empty title instead of null.
        mTitleBar.setTitle(TextUtils.isEmpty(name) ? "" : name);
        List<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (UserHelper.hasPermission(5044)) {//设备详情
            titles.add(getString(R.string.title_device_detail));
            fragments.add(new DeviceFragment());
        }
        if (UserHelper.hasPermission(5014)) {//用户用户
            titles.add(getString(R.string.title_user_detail));
            fragments.add(new UserFragment());
        }
        if (UserHelper.hasPermission(5034)) {//用户账号
            titles.add(getString(R.string.title_account_detail));
            fragments.add(new AccountFragment());
        }
        // With no permitted tab, the tab layout gets no data and the frame stays empty.
        if (titles.size() == 0) {
            return;
        }
        // The title list is copied to an array sized to its count for setTabData, which places the
        // fragments in details_fl.
        mTl.setTabData(titles.toArray(new String[titles.size()]), this, R.id.details_fl, fragments);
    }

    public String getHoldId() {
        return mHoldId;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

}
