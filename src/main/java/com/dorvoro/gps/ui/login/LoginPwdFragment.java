/*
 * Username-and-password login form hosted by NewLoginActivity. A shared TextWatcher on both fields
 * asks the activity to enable its login button only while both fields are non-empty. The username
 * is prefilled from the saved user. The activity reads the entries back through getLoginAccount
 * and getLoginPwd when the login button is pressed.
 */
package com.dorvoro.gps.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.solvatro.fk.fragment.BaseFragment;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.dorvoro.gps.R;
import com.dorvoro.gps.util.UserHelper;

public class LoginPwdFragment extends BaseFragment {

    @BindView(R.id.login_pwd_un_et)
    EditText mUnEt;
    @BindView(R.id.login_pwd_code_et)
    EditText mPwdeEt;


    /**
     * One watcher serves both fields, so every edit re-evaluates both texts; clearing either field
     * disables the button again.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The instanceof guard skips the update when the fragment is detached or hosted by
            // another activity.
            if(getActivity() instanceof NewLoginActivity){
                ((NewLoginActivity)getActivity()).setLoginBtnEnable(!TextUtils.isEmpty(getLoginAccount()) && !TextUtils.isEmpty(getLoginPwd()));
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
        // The watcher is registered before the prefill, so setText runs it once; with the password
        // still empty, the button remains disabled.
        mUnEt.addTextChangedListener(textWatcher);
        mPwdeEt.addTextChangedListener(textWatcher);

        if(UserHelper.getUserEntity()!=null){
            mUnEt.setText(UserHelper.getUserEntity().userName);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected View setLayoutResID(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_pwd,container,false);
    }

    /**
     * These getters read the current text and assume initView has run with bound views.
     */
    public String getLoginAccount(){
        return mUnEt.getText().toString();
    }
    public String getLoginPwd(){
        return mPwdeEt.getText().toString();
    }

}
