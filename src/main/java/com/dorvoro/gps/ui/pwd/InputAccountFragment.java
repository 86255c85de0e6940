/*
 * First step of the flow. It collects a mobile number and enables Next only while exactly 11
 * characters are typed. On click it passes that text under the "mobile" key to the
 * verification-code screen through the navigation action. Nothing here makes a network call.
 */
package com.dorvoro.gps.ui.pwd;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;

import com.solvatro.fk.fragment.BaseFragment;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.widget.edittext.SuperEditText;
import com.dorvoro.gps.R;

public class InputAccountFragment extends BaseFragment {

    @BindView(R.id.account_number_et)
    SuperEditText mNumberEt;
    @BindView(R.id.account_next_btn)
    Button mNextBtn;

    @Override
    protected View setLayoutResID(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_input_account,parent,false);
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        mNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters only, with no digit check: ten characters keep the button
                // disabled, the eleventh enables it, and deleting one disables it again.
                mNextBtn.setEnabled(getMobile().length() == 11);
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        mNextBtn.setOnClickListener((view)-> stepNext());
    }

    private void stepNext(){
        Bundle bundle = new Bundle();
        // The key "mobile" must match the one SendVCodeFragment reads from its arguments.
        bundle.putString("mobile", getMobile());
        NavHostFragment.findNavController(InputAccountFragment.this).navigate(R.id.action_inputAccountFragment_to_sendVCodeFragment, bundle);
    }

    private String getMobile(){
        return mNumberEt.getText().toString();
    }

    @Override
    protected IPresenter createPresenter() {
        // Returns no presenter, because this step only validates input and navigates.
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
