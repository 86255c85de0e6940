/*
 * Shows push notification switches in two lists: top-level switches and per-item switches. On
 * start it asks the presenter for the stored flags. notifyPushData then builds both adapters from
 * the label arrays in resources and the flag lists. Any change in either list sends the current
 * checkbox state of both adapters to the presenter to be saved.
 */
package com.dorvoro.gps.ui.push;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.util.ResUtils;
import com.dorvoro.gps.R;
import com.dorvoro.gps.ui.adapter.PushDetailAdapter;
import com.dorvoro.gps.ui.adapter.PushTitleAdapter;

import java.util.Arrays;
import java.util.List;

public class PushSettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.View,
        PushTitleAdapter.OnPushChangeListener, PushDetailAdapter.OnPushChangeListener {

    @BindView(R.id.push_rv_title)
    RecyclerView mTitleRv;
    @BindView(R.id.push_rv_detail)
    RecyclerView mDetailRv;
    private PushTitleAdapter mTitleAdapter;
    private PushDetailAdapter mDetailAdapter;

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_push_setting;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        mTitleRv.setLayoutManager(new LinearLayoutManager(this));
        mDetailRv.setLayoutManager(new LinearLayoutManager(this));
        mDetailRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapters are created only when the flags arrive, so both lists stay empty until
        // then.
        mPresenter.loadPushFlag();
    }

    @Override
    public void notifyPushData(List<String> titleFlags, List<String> detailFlags) {
        // Each label array is handed to its adapter together with the flag list of the same kind.
        String[] titles = ResUtils.getStringArray(this, R.array.push_title);
        String[] details = ResUtils.getStringArray(this, R.array.push_detail);
        mTitleAdapter = new PushTitleAdapter(Arrays.asList(titles), titleFlags);
        mTitleRv.setAdapter(mTitleAdapter);
        mDetailAdapter = new PushDetailAdapter(Arrays.asList(details), detailFlags);
        mDetailRv.setAdapter(mDetailAdapter);
        // Listeners are registered only after both adapters exist, so onChangeListener never sees
        // a null adapter.
        mTitleAdapter.setOnPushChangeListener(this);
        mDetailAdapter.setOnPushChangeListener(this);
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public void onChangeListener(List<String> flags) {
        // The flags argument is not used; both adapters are read instead, so every save includes
        // the switches from both lists.
        List<String> titles = mTitleAdapter.getCbData();
        List<String> details = mDetailAdapter.getCbData();
        mPresenter.savePushFlag(titles, details);
    }
}
