/*
 * Top-up screen: shows the balance passed in, offers four preset amounts in a three-column grid
 * plus a free-entry field, and keeps the chosen amount in mPayTotal. Tapping a preset or typing in
 * the field updates mPayTotal and the adapter's selection. The top-up button checks the amount and
 * calls the presenter's pay. The presenter reports back through payEntryResult, which opens
 * PayResultActivity and closes this screen. The view also supplies the Handler and Activity the
 * presenter needs to run the Alipay SDK.
 */
package com.dorvoro.gps.ui.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.BarUtils;
import com.solvatro.fk.util.SysDeviceUtil;
import com.solvatro.fk.util.toast.Toasty;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.PayResult;
import com.dorvoro.gps.entity.TopUpEntity;
import com.dorvoro.gps.event.WalletEvent;
import com.dorvoro.gps.handler.PayHandler;
import com.dorvoro.gps.ui.adapter.TopUpAdapter;
import com.dorvoro.gps.widget.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopUpActivity extends BaseActivity<TopUpPresenter> implements TopUpContract.View {

    @BindView(R.id.back)
    ImageButton mBackIBtn;
    @BindView(R.id.topup_balance_tv)
    TextView mBalanceTv;
    @BindView(R.id.topup_vip_time_tv)
    TextView mTimeTv;
    @BindView(R.id.top_up_rv)
    RecyclerView mRv;
    @BindView(R.id.top_up_edit)
    EditText mEt;

    /**
     * Amount to pay in whole units; starts at the 1000 preset's value until a preset is tapped or
     * text is entered.
     */
    private int mPayTotal = 1000;
    /**
     * Handed to the presenter through getHandler as the target of the Alipay result message.
     */
    private PayHandler mHandler = new PayHandler(this);

    @Override
    protected TopUpPresenter createPresenter() {
        return new TopUpPresenter(this);
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // A missing "wallet" extra gives 0, shown as "0.0" through String.valueOf.
        double balance = getIntent().getDoubleExtra("wallet", 0);
        mBalanceTv.setText(getString(R.string.topup_total_balance, String.valueOf(balance)));
        mRv.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with 10 dp spacing, converted to pixels for this device.
        mRv.addItemDecoration(new GridDividerItemDecoration(3, SysDeviceUtil.dp2px(this, 10),
                SysDeviceUtil.dp2px(this, 10)));

        List<TopUpEntity> data = new ArrayList<>();
        data.add(new TopUpEntity("1000元","加送100沃点",1000));
        data.add(new TopUpEntity("500元","加送25沃点",500));
        data.add(new TopUpEntity("200元","200沃点",200));
        data.add(new TopUpEntity("100元","100沃点",100));
        TopUpAdapter mAdapter = new TopUpAdapter(data);
        mRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clearing the text fires afterTextChanged, which sets the selected position to -1 and
            // mPayTotal to 0. mPayTotal and the selected position must therefore be set after this
            // clear, or the preset would be lost.
            mEt.getText().clear();
            mEt.clearFocus();
            // The amount comes from the preset's payMoney, for example 200 for the third entry.
            mPayTotal = mAdapter.getData().get(position).payMoney;
            mAdapter.setSelectPosition(position);
        });

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the field, including a clear, drops the preset selection. Entered
                // text replaces mPayTotal and empty text sets it to 0.
                mAdapter.setSelectPosition(-1);
                if (!TextUtils.isEmpty(s)) {
                    mPayTotal = Integer.valueOf(s.toString());
                } else {
                    mPayTotal = 0;
                }
            }
        });

    }

    @OnClick({R.id.back, R.id.topup_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://back
                finish();
                break;
            case R.id.topup_btn://充值
                // Amounts below 50 are not paid. Writing "50" into the field fires
                // afterTextChanged, which sets mPayTotal to 50 and clears the preset selection.
                // For example, typing "30" and pressing the button shows the toast and leaves 50
                // ready for the next press.
                if (mPayTotal < 50) {
                    mEt.setText("50");
                    Toasty.normal(this, "充值金额必须大于50元").show();
                    return;
                }
                mPresenter.pay(mPayTotal);
                break;
        }
    }

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_top_up;
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        BarUtils.transparentStatusBar(this);
    }

    @Override
    public void notFindAliPay() {
        Toasty.normal(this, R.string.no_install_alipay).show();
    }

    @Override
    public void payEntryResult(boolean result) {
        if (result) {
            // On success a WalletEvent is posted on the default EventBus. Either way the result
            // screen gets the boolean as its "result" extra, and this screen finishes.
            EventBus.getDefault().post(new WalletEvent());
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", result);
        ActivityUtil.startActivity(TopUpActivity.this, PayResultActivity.class, bundle);
        finish();
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Passes the Alipay result on to the presenter, which looks up the order status.
     */
    public void checkPayStatus(PayResult payResult) {
        mPresenter.checkPayStatus(payResult);
    }

    @Override
    public Activity getContext() {
        return this;
    }
}
