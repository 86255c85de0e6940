/*
 * Last step of the flow. It reads the mobile number from its arguments and keeps submit enabled
 * only while both password fields are non-empty. On submit it checks that the fields match and
 * asks InputPwdPresenter to change the password. The presenter answers through changPwdSuc or
 * changPwdFail and uses showLoading and hideLoading around the request. On success the hosting
 * activity closes after a short delay.
 */
package com.dorvoro.gps.ui.pwd;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.solvatro.fk.fragment.BaseFragment;
import com.solvatro.fk.util.toast.Toasty;
import com.solvatro.fk.widget.TipDialog;
import com.dorvoro.gps.R;
import com.dorvoro.gps.util.DialogUtil;

/**
 * The fragment is its own TextWatcher for both fields, so afterTextChanged runs after an edit in
 * either one.
 */
public class InputPwdFragment extends BaseFragment<InputPwdPresenter> implements InputPwdContract.View, TextWatcher {
    @BindView(R.id.pwd_new_et)
    EditText mNewPwdEt;
    @BindView(R.id.vcode_et)
    EditText mConfirmPwdEt;
    @BindView(R.id.vcode_btn)
    Button mSubmitBtn;

    @Override
    protected View setLayoutResID(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_input_pwd, parent, false);
    }


    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {

    }

    @Override
    protected InputPwdPresenter createPresenter() {
        return new InputPwdPresenter(this);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments the method returns before any listener is attached, so the submit
        // button gets no click handler.
        if (getArguments() == null) return;
        String mobile = getArguments().getString("mobile");
        mNewPwdEt.addTextChangedListener(this);
        mConfirmPwdEt.addTextChangedListener(this);

        mSubmitBtn.setOnClickListener((v) -> {
            // Exact string comparison with no trimming: "abc" and "abc " differ, so this shows the
            // mismatch toast and sends nothing.
            if (!getNewPwd().equals(getConfirmPwd())) {
                Toasty.normal(getActivity(), R.string.pwd_equal_fail).show();
                return;
            }
            // Only the new password and the mobile from the arguments are sent; the confirmation
            // stays local.
            mPresenter.changPwd(getNewPwd(), mobile);
        });
    }

    @Override
    public void changPwdSuc() {
        Toasty.success(getActivity(), R.string.pwd_chang_suc, 800).show();
        // Waits the same 800 ms the toast was given before closing the activity.
        new Handler().postDelayed(() -> {
            // The fragment may have left its screen in the meantime.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }, 800);
    }

    @Override
    public void changPwdFail(String errMsg) {
        Toasty.normal(getActivity(), errMsg, 800).show();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enabled state depends only on emptiness; whether the passwords match is checked on
        // click.
        mSubmitBtn.setEnabled(!TextUtils.isEmpty(getNewPwd()) && !TextUtils.isEmpty(getConfirmPwd()));
    }

    private String getNewPwd() {
        return mNewPwdEt.getText().toString();
    }

    private String getConfirmPwd() {
        return mConfirmPwdEt.getText().toString();
    }


    @Override
    public void showLoading() {
        DialogUtil.showDialog(getActivity(), TipDialog.Builder.ICON_TYPE_LOADING, null);
    }

    @Override
    public void hideLoading() {
        DialogUtil.hideDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
