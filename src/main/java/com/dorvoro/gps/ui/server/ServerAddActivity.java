/*
 * A screen with no presenter that validates two text fields and returns their values to an
 * activity that started it for a result. The title bar's back arrow finishes without calling
 * setResult, so the caller receives RESULT_CANCELED and no extra.
 */
package com.dorvoro.gps.ui.server;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.util.toast.Toasty;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.ServerEntity;

/**
 * Form for a new server: a display name and a host (such as "203.0.113.20" or "host:port").
 * Submitting returns RESULT_OK with the ServerEntity as the Serializable extra "SERVER".
 */
public class ServerAddActivity extends BaseActivity {

    @BindView(R.id.add_name)
    EditText mNameEt;
    @BindView(R.id.add_address)
    EditText mAddressEt;
    @BindView(R.id.server_submit_btn)
    Button mSubmitBtn;

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_server_add;
    }

    @Override
    protected IPresenter createPresenter() {
        // Returns no presenter because there is no model or network work; all the logic is in
        // submit().
        return null;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("添加服务器");
        titleBar.setLeftClickListener(v -> finish());
        mSubmitBtn.setOnClickListener(v -> submit());
    }

    /**
     * Both fields are required; a missing one shows a hint and keeps the screen open.
     */
    private void submit() {
        // Both values are trimmed, so input made only of spaces counts as empty, and surrounding
        // spaces are never stored.
        String name = mNameEt.getText().toString().trim();
        String host = mAddressEt.getText().toString().trim();
        // The name is checked first, so when both fields are empty only the name hint appears.
        if (TextUtils.isEmpty(name)) {
            Toasty.normal(this, "请输入服务器名称").show();
            return;
        }
        if (TextUtils.isEmpty(host)) {
            Toasty.normal(this, "请输入服务器地址").show();
            return;
        }
        // The ServerEntity is built from the trimmed values, and the host text is not checked for
        // any format before it is returned.
        setResult(RESULT_OK, new Intent().putExtra("SERVER", new ServerEntity(name, host)));
        finish();
    }
}
