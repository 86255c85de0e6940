/*
 * Shows the saved servers, lets the user pick one and add new ones. It reads the current choice
 * from the "SERVER" preference and the list from the "server_list" store, and adds one default
 * entry when that list is empty. Tapping a row returns its host as the result. Servers added
 * through ServerAddActivity are appended to the list and the whole list is saved back.
 */
package com.dorvoro.gps.ui.server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.SPUtil;
import com.solvatro.fk.util.StatusBarUtil;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.ServerEntity;
import com.dorvoro.gps.ui.adapter.ServerAdapter;
import com.dorvoro.gps.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.server_rv)
    RecyclerView mRv;
    @BindView(R.id.fake_status_bar)
    ImageView fake_status_bar;

    private ServerAdapter mAdapter;
    /**
     * The list handed to the adapter. onActivityResult appends to it and saves it under
     * "server_list", the same key read at startup.
     */
    private List<ServerEntity> mList;

    @Override
    protected int setLayoutResID(Bundle bundle) {
        return R.layout.activity_server;
    }

    @Override
    protected void initViewAndData(Bundle bundle) {
        //半透明状态栏
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        //白色状态栏
        StatusBarUtil.setLightMode(this);
        //调整高度
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The cast requires fake_status_bar's parent to be a LinearLayout. Giving it the status
        // bar's height pushes the views below it out from under the translucent status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fake_status_bar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        fake_status_bar.setLayoutParams(layoutParams);

        String server = SPUtil.getStringSF(this, "SERVER");
        // Unchecked cast of whatever is stored under "server_list"; onActivityResult writes a
        // List<ServerEntity> under that key.
        mList = (List<ServerEntity>) SPUtil.getDeviceData(this, "server_list");
        if (ObjectUtils.isEmpty(mList)) {
            mList = new ArrayList<>();
            // The name and the host are the same string. This entry is not saved here; it is only
            // stored along with the first server added later.
            mList.add(new ServerEntity("203.0.113.20", "203.0.113.20"));
        }
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ServerAdapter(mList, server);
        mRv.setAdapter(mAdapter);
        // The result is set but the activity does not finish, so each further tap replaces it and
        // the last row tapped is what gets returned.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ServerEntity entity = mAdapter.getData().get(position);
            mAdapter.setAddress(entity.host);
            setResult(RESULT_OK, new Intent().putExtra("SERVER", entity.host));
        });
        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.add_white) {
            @Override
            public void performAction(View view) {
                ActivityUtil.startActivityForResult(ServerActivity.this, ServerAddActivity.class, 2001);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 must match the request code used when opening ServerAddActivity.
        if (resultCode == RESULT_OK && requestCode == 2001) {
            if (data != null) {
                ServerEntity serverEntity = (ServerEntity) data.getSerializableExtra("SERVER");
                if (serverEntity!=null) {
                    // There is no duplicate check, so adding an existing host stores a second
                    // entry.
                    mList.add(serverEntity);
                    mAdapter.notifyDataSetChanged();
                    SPUtil.saveDeviceData(this, "server_list", mList);
                }
            }
        }
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter; this screen does its work in the activity itself.
        return null;
    }

}
