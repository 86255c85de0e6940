/*
 * Lists geofences using the pull-to-refresh and paging that the base list screen supplies, and
 * routes the delete and edit actions. The base class calls getRefreshLayout, getAdapter and
 * getRecyclerView to assemble the list, and calls loadData to fetch pages through the presenter.
 * Tapping delete asks the presenter to delete by circle id, and delSuc then removes that row.
 * Tapping anything else in a row, or the title bar's add button, opens the detail screen, and an
 * OK result from it triggers a refresh.
 */
package com.dorvoro.gps.ui.fence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseListActivity;
import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.SysDeviceUtil;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.FenceEntity;
import com.dorvoro.gps.ui.adapter.FenceAdapter;
import com.dorvoro.gps.widget.treeview.MyDividerItemDecoration;

public class FenceActivity extends BaseListActivity<FenceEntity, FencePresenter> implements FenceContract.View {

    /**
     * Used for both the add launch and the edit launch, so onActivityResult refreshes after either
     * one.
     */
    private static final int REQ_CODE_ADDFENCE = 2004;

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.fence_rv)
    RecyclerView mRv;

    @BindView(R.id.fence_srfl)
    SmartRefreshLayout mSrfl;

    private FenceAdapter mAdapter;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);

        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.add_white) {
            @Override
            public void performAction(View view) {
                // Started with no extras, so the detail screen builds a new fence.
                ActivityUtil.startActivityForResult(FenceActivity.this, FenceDetailActivity.class, REQ_CODE_ADDFENCE);
            }
        });
    }

    @Override
    protected void loadData(boolean refresh) {
        mPresenter.loadGenFenceList(refresh);
    }

    @Override
    protected FencePresenter createPresenter() {
        return new FencePresenter(this);
    }

    @Override
    public void delSuc(int position) {
        if (mAdapter != null) {
            // Removes the row at the position captured at click time, which the presenter hands
            // back after the server call.
            mAdapter.remove(position);
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return mSrfl;
    }

    @Override
    public BaseQuickAdapter<FenceEntity, BaseViewHolder> getAdapter() {
        // Kept in a field so that delSuc removes rows from the same adapter the list shows.
        mAdapter = new FenceAdapter();
        return mAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, SysDeviceUtil.dp2px(this, 10)));
        return mRv;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        FenceEntity entity = (FenceEntity) adapter.getData().get(position);
        if (view.getId() == R.id.fence_delete_tv) {
            // The row position travels with the request so that delSuc can drop that same row once
            // the deletion succeeds.
            mPresenter.delFence(entity.getRegion().CircleID, position);
        } else {
            Bundle bundle = new Bundle();
            // The detail screen reads this key, and its presence makes the screen edit this fence
            // instead of creating one.
            bundle.putSerializable("FENCE", entity);
            ActivityUtil.startActivityForResult(this, FenceDetailActivity.class, bundle, REQ_CODE_ADDFENCE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the detail screen without a save leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == REQ_CODE_ADDFENCE) {
            mSrfl.autoRefresh();
        }
    }

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_fence;
    }
}
