/*
 * Shows the outcome of a payment, reading the boolean "result" extra to pick the success or
 * failure status view and text. The button and the back control both just finish the screen. The
 * status bar is set to white.
 */
package com.dorvoro.gps.ui.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.util.BarUtils;
import com.dorvoro.gps.R;
import com.dorvoro.gps.widget.PayStatusView;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.statuView)
    PayStatusView mStatusView;
    @BindView(R.id.tv)
    TextView mResultTv;
    @BindView(R.id.ok)
    Button mBtn;
    @BindView(R.id.pay_result_iv_ibtn)
    ImageButton mBackBtn;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // A missing extra defaults to false, so the screen then shows failure.
        boolean result = getIntent().getBooleanExtra("result", false);
        if (result) {
            mStatusView.loadSuccess();
            mResultTv.setText(R.string.pay_success);
        } else {
            mStatusView.loadFailure();
            mResultTv.setText(R.string.pay_failure);
        }

        mBtn.setOnClickListener(v -> finish());
        mBackBtn.setOnClickListener(v -> finish());
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        // The status bar is styled here, right after the content view is set.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_pay_result;
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is created, because the screen only displays the extra it was started with.
        return null;
    }
}
