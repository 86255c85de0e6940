/*
 * Middle step of the flow. It shows the mobile number received in its arguments and enables Next
 * once the code field is non-empty. Tapping the send label disables it and starts a 60-second
 * countdown that re-enables it, while SendVCodePresenter sends the SMS. Next asks the presenter to
 * verify the code, and on success nextStep forwards the same number to the password screen. The
 * timer is cancelled when the view is destroyed.
 */
package com.dorvoro.gps.ui.pwd;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.fragment.BaseFragment;
import com.solvatro.fk.widget.TipDialog;
import com.solvatro.fk.widget.edittext.SuperEditText;
import com.dorvoro.gps.R;
import com.dorvoro.gps.util.DialogUtil;

public class SendVCodeFragment extends BaseFragment<SendVCodePresenter> implements SendVCodeContract.View {
    @BindView(R.id.vcode_send_tv)
    TextView mVCodeSendTv;
    @BindView(R.id.vcode_et)
    SuperEditText mVCodeEt;
    @BindView(R.id.vcode_next_btn)
    Button mNextBtn;
    @BindView(R.id.vcode_number_tv)
    TextView mVCodeNumberTv;
    /**
     * Created on the first send and reused afterwards; set back to null in onDestroyView so the
     * next view builds a new one.
     */
    private CountDownTimer mTimer;
    /**
     * Taken from the arguments and stays null when there are none; it is both sent to the
     * presenter and forwarded by nextStep.
     */
    private String mMobile;


    @Override
    protected View setLayoutResID(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_vcode, parent, false);
    }

    @Override
    protected SendVCodePresenter createPresenter() {
        return new SendVCodePresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        // Without arguments the number is not shown and the text watcher is not added, so Next
        // keeps the enabled state the layout gives it.
        if (getArguments() == null) return;
        mMobile = getArguments().getString("mobile");
        mVCodeNumberTv.setText(mMobile);
        mVCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mNextBtn.setEnabled(!TextUtils.isEmpty(getVCode()));
            }
        });
    }

    /**
     * Both views reach this method through the debounced listeners the binding installs.
     */
    @OnClick({R.id.vcode_send_tv, R.id.vcode_next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vcode_next_btn:
                checkVCode();
                break;
            case R.id.vcode_send_tv:
                sendVCode();
                break;
            default:
                break;
        }
    }

    private String getVCode() {
        return mVCodeEt.getText().toString();
    }

    private void checkVCode() {
        mPresenter.checkVCode(mMobile, getVCode());
    }

    private void sendVCode() {
        // Disabled before the request so that further taps cannot start another send while the
        // countdown runs.
        mVCodeSendTv.setEnabled(false);
        if (mTimer == null) {
            // Runs for 60 000 ms and ticks every 1000 ms. onTick receives the remaining
            // milliseconds, and integer division turns 59 500 into 59 on the label.
            mTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mVCodeSendTv.setText(getString(R.string.login_second, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    mVCodeSendTv.setText(R.string.login_code);
                    mVCodeSendTv.setEnabled(true);
                }
            };
        }
        // start begins a full 60-second count again each time.
        mTimer.start();
        // The countdown runs whether or not the SMS request succeeds; the presenter only reports
        // the outcome by toast.
        mPresenter.sendSms(mMobile);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks from writing to the label after the view is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    @Override
    public void nextStep() {
        Bundle bundle = new Bundle();
        // Passes the number on under the same "mobile" key that InputPwdFragment reads.
        bundle.putString("mobile", mMobile);
        NavHostFragment.findNavController(SendVCodeFragment.this).navigate(R.id.action_sendVCodeFragment_to_InputPwdFragment, bundle);
    }

    @Override
    public void showLoading() {
        DialogUtil.showDialog(getActivity(), TipDialog.Builder.ICON_TYPE_LOADING, null);
    }

    @Override
    public void hideLoading() {
        DialogUtil.hideDialog();
    }
}
