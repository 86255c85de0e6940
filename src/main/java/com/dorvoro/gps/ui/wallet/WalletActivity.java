/*
 * Screen flow runs through a presenter: initViewAndData styles the status bar, wires the title
 * action and the top-up button, then asks the presenter to load. The presenter answers through
 * notifyWallet, which caches the entity and shows its balance. The top-up button depends on that
 * cached entity, so it does nothing until the first load has returned. useEventBus returns true to
 * mark the screen as using the event bus, which onWalletEvent relies on to trigger a reload.
 */
package com.dorvoro.gps.ui.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.BarUtils;
import com.solvatro.fk.util.StatusBarUtil;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.WalletEntity;
import com.dorvoro.gps.event.WalletEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the wallet balance and opens the expense detail and top-up screens. Any WalletEvent
 * posted on the event bus triggers a fresh load of the balance.
 */
public class WalletActivity extends BaseActivity<WalletPresenter> implements WalletContract.View {
    @BindView(R.id.fake_status_bar)
    ImageView fake_status_bar;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.wallet_vpoint_tv)
    TextView mVpointTv;
    @BindView(R.id.wallet_top_up_btn)
    Button mRechargeBtn;
    /**
     * Last entity delivered by notifyWallet; it stays null until the first load succeeds, and the
     * top-up button checks for that.
     */
    private WalletEntity mWalletentity;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        //修改状态栏背景和文字显示模式为亮色
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0,null);
        StatusBarUtil.setLightMode(this);
        //设置假状态栏实现背景颜色
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The fake status bar view is sized to the real status bar height so the content below it
        // starts under the translucent bar; the cast assumes its parent is a ConstraintLayout.
        ConstraintLayout.LayoutParams fakeStatusBarLayoutParams = (ConstraintLayout.LayoutParams) fake_status_bar.getLayoutParams();
        fakeStatusBarLayoutParams.height = statusBarHeight;
        fake_status_bar.setLayoutParams(fakeStatusBarLayoutParams);
        // Adds a text action to the title bar that opens the expense detail screen.
        mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.wallet_expense_detail)) {
            @Override
            public void performAction(View view) {
                ActivityUtil.startActivity(WalletActivity.this,ConsumeActivity.class);
            }
        });
        mRechargeBtn.setOnClickListener((view)->{
            // Before any balance has arrived there is nothing to hand to the top-up screen, so the
            // tap is ignored.
            if(mWalletentity == null){
                return;
            }
            Bundle bundle = new Bundle();
            // The balance is passed under the key "wallet", and 2008 is the request code used for
            // the result.
            bundle.putDouble("wallet",mWalletentity.TotalBalance);
            ActivityUtil.startActivityForResult(this,TopUpActivity.class,bundle,2008);
        });
        // Loading starts only after every listener is in place.
        mPresenter.loadWallet();
    }

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter(this);
    }

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_wallet;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void notifyWallet(WalletEntity walletEntity) {
        mWalletentity = walletEntity;
        mVpointTv.setText(String.valueOf(walletEntity.TotalBalance));
    }

    /**
     * The posted event (a top-up succeeded) only triggers a reload. It is delivered on the main thread
     * because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletEvent(WalletEvent event){
        mPresenter.loadWallet();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
