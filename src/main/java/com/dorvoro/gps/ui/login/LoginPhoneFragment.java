/*
 * Phone-number and SMS-code login form hosted by NewLoginActivity. Both input fields share one
 * TextWatcher, so any edit tells the activity to enable its login button only when the phone text
 * is exactly 11 characters and the code is non-empty. Tapping the code label checks the number,
 * asks the activity to send a code, and starts a 60-second countdown that keeps the label
 * disabled. The activity reads the entered values back through getLoginAccount and getLoginCode.
 * The countdown is cancelled when the view is destroyed.
 */
package com.dorvoro.gps.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.fragment.BaseFragment;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.util.toast.Toasty;
import com.dorvoro.gps.R;
import com.dorvoro.gps.util.UserHelper;
import com.dorvoro.gps.util.ValidateUtils;

public class LoginPhoneFragment extends BaseFragment {

    @BindView(R.id.login_mobile_et)
    EditText mMobileEt;
    @BindView(R.id.login_phone_code_et)
    EditText mCodeEt;
    @BindView(R.id.login_code_tv)
    TextView mCodeTv;

    private CountDownTimer mTimer;

    /**
     * A single watcher instance is registered on both fields, so an edit in either one re-checks
     * both lengths together.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, a 10-character number with code "1234" keeps the button disabled, and
            // typing one more digit enables it.
            int phoneLength = getLoginAccount().length();
            int codeLength = getLoginCode().length();
            // The instanceof check also skips the update while the fragment is detached, because
            // getActivity is then null.
            if(getActivity() instanceof NewLoginActivity){
                ((NewLoginActivity)getActivity()).setLoginBtnEnable(phoneLength == 11 && codeLength > 0);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The listeners are attached before the prefill below, so that setText already runs the
        // watcher; with the code field still empty, the button stays disabled.
        mMobileEt.addTextChangedListener(textWatcher);
        mCodeEt.addTextChangedListener(textWatcher);

        if(UserHelper.getUserEntity()!=null){
            mMobileEt.setText(UserHelper.getUserEntity().mobile);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected View setLayoutResID(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_phone,container,false);
    }

    @OnClick(R.id.login_code_tv)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_code_tv:
                // The checks run in order: an empty number shows the first hint, a number rejected
                // by ValidateUtils.isMobile shows the second hint, and only a valid number reaches
                // sendVCode.
                if (TextUtils.isEmpty(getLoginAccount())) {
                    Toasty.normal(getActivity(), R.string.login_mobile_hint).show();
                } else if (!ValidateUtils.isMobile(getLoginAccount())) {
                    Toasty.normal(getActivity(), R.string.login_mobile_hint2).show();
                } else {
                    sendVCode(getLoginAccount());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is sent and no countdown starts while detached. The cast is unchecked, so the host
     * must be a NewLoginActivity.
     */
    private void sendVCode(String mobile) {
        if(getActivity()==null){
            return;
        }
        ((NewLoginActivity)getActivity()).sendVCode(mobile);
        // The label is disabled at once, before the first tick arrives, so a quick second tap
        // cannot resend.
        mCodeTv.setEnabled(false);
        startTime();
    }


    private void startTime() {
        // The timer is built lazily and reused for later sends until cancelTime clears it.
        if(mTimer==null){
            // The countdown runs for 60000 ms with a tick every 1000 ms; each tick shows the whole
            // seconds left, so 59500 ms displays as 59.
            mTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mCodeTv.setText(getString(R.string.login_second, millisUntilFinished / 1000));
                    mCodeTv.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the original label text returns and the code can be
                    // requested again.
                    mCodeTv.setText(R.string.login_code);
                    mCodeTv.setEnabled(true);

                }
            };
        }
        mTimer.start();
    }

    /**
     * Nulling the field makes the next startTime build a fresh timer.
     */
    private void cancelTime(){
        if(mTimer!=null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * These getters read the live text, so they need the views to be bound.
     */
    public String getLoginAccount(){
        return mMobileEt.getText().toString();
    }
    public String getLoginCode(){
        return mCodeEt.getText().toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks from touching mCodeTv after the bindings clear it.
        cancelTime();
    }
}
