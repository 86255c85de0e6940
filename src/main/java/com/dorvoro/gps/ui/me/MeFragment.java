/*
 * Shows the profile screen with settings rows, a share count and a logout button. On init,
 * MePresenter loads the share state and calls back notifyShareCount or emptyShare; these update
 * the count text and mShareLink. The share row then uses that link to open WebActivity. The other
 * rows open their screens through ActivityUtil, and logout is delegated to the host MainActivity,
 * whose presenter clears the push registration and signs out.
 */
package com.dorvoro.gps.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.fragment.BaseFragment;
import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.StatusBarUtil;
import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.about.AboutActivity;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.ui.push.PushSettingActivity;
import com.dorvoro.gps.ui.pwd.ForgetPwdActivity;
import com.dorvoro.gps.ui.wallet.WalletActivity;
import com.dorvoro.gps.ui.web.WebActivity;

public class MeFragment extends BaseFragment<MePresenter> implements MeContract.View {


    @BindView(R.id.fake_status_bar)
    View mBarView;
    @BindView(R.id.user_share_num_tv)
    TextView mShareCountTv;
    /**
     * Null until the share request answers with a link, and reset to null by emptyShare;
     * toShareWebActivity reads it.
     */
    private String mShareLink;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.loadShareCount();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The placeholder view is sized to the status bar height, so the content starts below the
        // translucent status bar that MainActivity sets up.
        ViewGroup.LayoutParams layoutParams = mBarView.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        mBarView.setLayoutParams(layoutParams);
    }

    @Override
    protected MePresenter createPresenter() {
        return new MePresenter(this);
    }



    @Override
    protected View setLayoutResID(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }



    @OnClick({R.id.self_up_pwd, R.id.self_push, R.id.self_wallet, R.id.self_share, R.id.self_about_tv, R.id.logout_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            //修改密码
            case R.id.self_up_pwd:
                ActivityUtil.startActivity(getActivity(), ForgetPwdActivity.class);
                break;
            //推送设置
            case R.id.self_push:
                ActivityUtil.startActivity(getActivity(), PushSettingActivity.class);
                break;
            //我的钱包
            case R.id.self_wallet:
                ActivityUtil.startActivity(getActivity(), WalletActivity.class);
                break;
            //轨迹分享
            case R.id.self_share:
                toShareWebActivity();
                break;
            //关于
            case R.id.self_about_tv:
                ActivityUtil.startActivity(getActivity(), AboutActivity.class);
                break;
            //退出
            case R.id.logout_btn:
                // getActivity() is null once the fragment is detached. The cast assumes the host
                // is MainActivity and would throw ClassCastException in any other activity.
                if(getActivity()!=null)
                ((MainActivity)getActivity()).unRegisterJpush();
                break;
        }
    }

    private void toShareWebActivity() {
        // Covers both null (not yet loaded, or emptied) and the empty string: the user gets a
        // toast and no screen opens.
        if(TextUtils.isEmpty(mShareLink)){
            Toast.makeText(getActivity(), R.string.share_track_empty,Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        // WebActivity receives the link under WEB_URL and a fixed title under WEB_TITLE.
        bundle.putString("WEB_URL",mShareLink);
        bundle.putString("WEB_TITLE","分享详情");
        ActivityUtil.startActivity(getActivity(), WebActivity.class,bundle);
    }


    @Override
    public void notifyShareCount(int cout,String link) {
        // The count is formatted into share_count_place; with the presenter's fixed value of 1,
        // the text shows 1.
        mShareCountTv.setText(getString(R.string.share_count_place,cout));
        mShareLink = link;
    }

    @Override
    public void emptyShare() {
        // Shows zero and drops the link, so a later tap on the share row only shows the toast.
        mShareCountTv.setText(getString(R.string.share_count_place,0));
        mShareLink = null;
    }
}
