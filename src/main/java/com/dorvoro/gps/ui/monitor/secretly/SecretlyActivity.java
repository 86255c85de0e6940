/*
 * Shows a refreshable list of records and opens screens to view one or add one. Its overrides hand
 * BaseListActivity the layout, refresh layout, adapter and recycler view, and loadData asks
 * SecretlyPresenter for the list. Tapping a row sends that record as a Serializable extra to
 * SecretlyDetailActivity, and the button opens SecretlyDetailAddActivity. Both are started with
 * request code 2014, and any RESULT_OK that comes back refreshes the list.
 */
package com.dorvoro.gps.ui.monitor.secretly;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseListActivity;
import com.solvatro.fk.util.ActivityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.SecretlyEntity;
import com.dorvoro.gps.ui.adapter.SecretlyAdapter;

/**
 * 暗访记录
 */
public class SecretlyActivity extends BaseListActivity<SecretlyEntity, SecretlyPresenter> implements SecretlyContract.View {

    @BindView(R.id.secretly_fab)
    FloatingActionButton mFab;

    @BindView(R.id.secretly_srfl)
    SmartRefreshLayout mSrfl;

    @BindView(R.id.secretly_rv)
    RecyclerView mRv;

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_secretly;
    }

    @Override
    protected void loadData(boolean isRefresh) {
        mPresenter.loadList(isRefresh);

        // The listener is set again on each loadData call, but setOnClickListener replaces the old
        // one, so the button keeps a single handler.
        mFab.setOnClickListener(v -> ActivityUtil.startActivityForResult(this, SecretlyDetailAddActivity.class, 2014));
    }


    @Override
    protected SecretlyPresenter createPresenter() {
        return new SecretlyPresenter(this);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return mSrfl;
    }

    @Override
    public BaseQuickAdapter<SecretlyEntity, BaseViewHolder> getAdapter() {
        // Each call builds a new, empty SecretlyAdapter.
        return new SecretlyAdapter();
    }

    @Override
    public RecyclerView getRecyclerView() {
        // The layout manager is set inside this getter, so the view has one whenever it is
        // fetched.
        mRv.setLayoutManager(new LinearLayoutManager(this));
        return mRv;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SecretlyEntity secretlyEntity = (SecretlyEntity) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        // "secretrly" is the exact key that SecretlyDetailActivity reads, so the two spellings
        // must stay the same.
        bundle.putSerializable("secretrly", secretlyEntity);
        ActivityUtil.startActivityForResult(this, SecretlyDetailActivity.class, bundle, 2014);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, because both child screens share request code 2014.
        if (resultCode == RESULT_OK) {
            mSrfl.autoRefresh();
        }
    }
}
