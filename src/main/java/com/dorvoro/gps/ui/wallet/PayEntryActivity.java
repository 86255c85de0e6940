/*
 * Lets the user extend the current device's paid period by 1 to 4 years, paying by Alipay or by
 * the vpoint option. On start it asks the presenter for wallet info. notifyWallet then fills
 * price, balance and expiry and builds the year grid, whose clicks recompute the total and the new
 * end date. The pay button chooses the path from the vpoint checkbox. The point path subscribes
 * here and ends in payEntryResult, which opens PayResultActivity and closes this screen.
 */
package com.dorvoro.gps.ui.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.BarUtils;
import com.solvatro.fk.util.RxUtils;
import com.solvatro.fk.util.SysDeviceUtil;
import com.solvatro.fk.util.toast.Toasty;
import com.solvatro.fk.widget.state.StatefulLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.PayResult;
import com.dorvoro.gps.entity.WalletEntity;
import com.dorvoro.gps.handler.PayHandler;
import com.dorvoro.gps.ui.adapter.PayTimeAdapter;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.TimeUtil;
import com.dorvoro.gps.widget.GridDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * 交费界面
 */

public class PayEntryActivity extends BaseActivity<PayEntryPresenter> implements PayEntryContract.View {

    /**
     * Created in notifyWallet; the pay-option clicks and getPayYear use it, so they depend on the
     * wallet having loaded.
     */
    private PayTimeAdapter mPayTimeAdapter;
    /**
     * Built with this activity and handed out through getHandler to whoever needs to post back to
     * it.
     */
    private PayHandler mHanlder = new PayHandler(this);

    @BindView(R.id.pay_stl)
    StatefulLayout mStl;
    @BindView(R.id.pay_balance_tv)
    TextView mBalanceTv;
    @BindView(R.id.pay_rv)
    RecyclerView mRv;
    @BindView(R.id.pay_vip_time_tv)
    TextView mTimeTv;
    @BindView(R.id.pay_total_tv)
    TextView mTotalTv;
    @BindView(R.id.vip_time_desc)
    TextView mVipTimeDescTv;
    @BindView(R.id.ali_pay_view)
    View mAliView;
    @BindView(R.id.vpoint_pay_view)
    View mVPointView;
    @BindView(R.id.pay_tv2)
    TextView mUnitTv;
    @BindView(R.id.alipay_cb)
    CheckBox mAliCb;
    @BindView(R.id.vpoint_cb)
    CheckBox mVpointCb;
    @BindView(R.id.pay_tip)
    TextView mPayTipTv;


    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // Two columns for the year options; the decoration gets the same column count plus
        // spacings of 20 dp and 10 dp converted to pixels.
        mRv.setLayoutManager(new GridLayoutManager(this, 2));
        mRv.addItemDecoration(new GridDividerItemDecoration(2, SysDeviceUtil.dp2px(this, 20), SysDeviceUtil.dp2px(this, 10)));
        // The adapter is attached only later, when notifyWallet receives the wallet result.
        mPresenter.loadWalletInfo();
    }

    @Override
    protected PayEntryPresenter createPresenter() {
        return new PayEntryPresenter(this);
    }

    @Override
    public void notifyWallet(WalletEntity walletEntity) {
        // Wired devices use key_price2, others key_price; the one price feeds the tip text, the
        // initial total and the adapter.
        boolean isWired = DeviceUtil.getCurrentDevice().isWired();
        int price = isWired ? walletEntity.key_price2 : walletEntity.key_price;
        mTotalTv.setText(String.valueOf(price));
        if (isWired) {
            mPayTipTv.setText(getString(R.string.device_2, price));
        } else {
            mPayTipTv.setText(getString(R.string.device_1, price));
        }

        String endPayDate = DeviceUtil.getCurrentDevice().payEndDate;

        // A future end date is also the base from which extra years are counted, so unexpired time
        // is kept on top of the new years.
        if (TimeUtil.toGreater(endPayDate)) {//大于当前时间 就显示
            mTimeTv.setText(Html.fromHtml(getString(R.string.topup_vip_time, endPayDate)));
            mTimeTv.setVisibility(View.VISIBLE);
        } else {
            endPayDate = TimeUtil.getNowString();//没有就是当前时间
        }

        mBalanceTv.setText(getString(R.string.topup_total_balance, String.valueOf(walletEntity.TotalBalance)));

        // The total starts at the plain price, which is the one-year cost and matches the one-year
        // validity line set at the end.
        List<Integer> years = Arrays.asList(1, 2, 3, 4);
        mPayTimeAdapter = new PayTimeAdapter(years, price);
        mRv.setAdapter(mPayTimeAdapter);
        // endPayDate is reassigned above, so it is copied into an effectively final variable that
        // the lambda may capture.
        String finalEndPayDate = endPayDate;
        // Example: with price 100, tapping the third option gives yearCount 3, a total of 300, and
        // a validity three years after the base date.
        mPayTimeAdapter.setOnItemClickListener((adapter, view, position) -> {
            mPayTimeAdapter.setYearSelectPosition(position);
            int yearCount = mPayTimeAdapter.getData().get(position);
            // mTotalTv holds the number aliPay later parses, so it must stay a plain integer
            // string.
            mTotalTv.setText(String.valueOf(price * yearCount));
            mVipTimeDescTv.setText(getString(R.string.validity, TimeUtil.lastYearTime(finalEndPayDate, yearCount, new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()))));
        });

        // Dates are shown in a year-month-day pattern with Chinese unit characters, formatted with
        // the default locale.
        mVipTimeDescTv.setText(getString(R.string.validity, TimeUtil.lastYearTime(endPayDate, 1, new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()))));
    }

    /**
     * ButterKnife routes the four bound views here. The option views switch both the adapter's pay
     * option and the unit label.
     */
    @OnClick({R.id.ali_pay_view, R.id.back, R.id.vpoint_pay_view, R.id.pay_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.vpoint_pay_view:
                // Index 1 marks the vpoint option in the adapter and 0 marks Alipay. The two
                // checkboxes are set here by hand so that only one stays checked.
                mPayTimeAdapter.setPayOptionSelectPostion(1);
                mUnitTv.setText("沃点");
                mAliCb.setChecked(false);
                mVpointCb.setChecked(true);
                break;
            case R.id.ali_pay_view:
                mPayTimeAdapter.setPayOptionSelectPostion(0);
                mUnitTv.setText("元");
                mAliCb.setChecked(true);
                mVpointCb.setChecked(false);
                break;
            case R.id.pay_btn:
                // Only the vpoint checkbox is tested, so with neither box checked the Alipay path
                // runs.
                if (mVpointCb.isChecked()) {
                    vpointPay();
                } else {
                    aliPay();
                }
                break;

        }
    }

    /**
     * Pays the amount currently shown. Integer.valueOf throws NumberFormatException if the text is
     * not an integer.
     */
    private void aliPay() {
        mPresenter.pay(Integer.valueOf(mTotalTv.getText().toString()));
    }

    /**
     * The presenter builds the request, and RxUtils.applyDefaultSchedulers for this activity is
     * composed in before subscribing.
     */
    private void vpointPay() {
        // As after an Alipay payment: any reply counts as success, an error as failure.
        mPresenter.woPay().compose(RxUtils.applyDefaultSchedulers(this))
                .subscribe(new CommonObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        payEntryResult(true);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        payEntryResult(false);
                    }
                });
    }

    @Override
    public void showStateLoading() {
        mStl.showLoading(R.string.loading);
    }

    @Override
    public void showContent() {
        mStl.showContent();
    }

    /**
     * The error view's retry action repeats loadWalletInfo, which starts the whole screen setup
     * again.
     */
    @Override
    public void showStateError() {
        mStl.showError(view -> mPresenter.loadWalletInfo());
    }

    /**
     * The outcome travels under "result". finish removes this screen from the back stack, so going
     * back from the result skips it.
     */
    @Override
    public void payEntryResult(boolean success) {
        Bundle bundle=new Bundle();
        bundle.putBoolean("result",success);
        ActivityUtil.startActivity(this,PayResultActivity.class,bundle);

        finish();
    }

    @Override
    public void notFindAliPay() {
        Toasty.normal(this, R.string.no_install_alipay).show();
    }

    /**
     * The presenter reads the selected year count through this; it works only after notifyWallet
     * has created the adapter.
     */
    @Override
    public int getPayYear() {
        return mPayTimeAdapter.getYear();
    }

    @Override
    public Handler getHandler() {
        return mHanlder;
    }

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.actiivty_pay_entry;
    }

    /**
     * The status bar is made transparent each time a content view is set.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        BarUtils.transparentStatusBar(this);
    }

    public void checkPayStatus(PayResult payResult) {
        mPresenter.checkPayStatus(payResult);
    }

    /**
     * Exposes the activity itself, so callers get an Activity.
     */
    @Override
    public Activity getContext() {
        return this;
    }
}
