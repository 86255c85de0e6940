/*
 * Shows the logged-in user's consumption records as a pull-to-refresh list and opens a detail
 * screen for a tapped record. The base list activity drives loading through loadData, which asks
 * ConsumePresenter for a page. It takes the refresh layout, adapter and recycler view from the
 * getters below. Tapping a row sends the ConsumeEntity, which putSerializable requires to be
 * Serializable, to ConsumeDetailActivity under the key "consume", where that screen reads it back.
 */
package com.dorvoro.gps.ui.wallet;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseListActivity;
import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.SysDeviceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.ConsumeEntity;
import com.dorvoro.gps.ui.adapter.ConsumeAdapter;
import com.dorvoro.gps.widget.treeview.MyDividerItemDecoration;

/**
 * 消费记录
 */

public class ConsumeActivity extends BaseListActivity<ConsumeEntity, ConsumePresenter> implements ConsumeContract.View {

    @BindView(R.id.consume_srfl)
    SmartRefreshLayout mSrfl;
    @BindView(R.id.consume_rv)
    RecyclerView mRv;

    /**
     * The refresh flag goes to the presenter unchanged, and the presenter forwards it with the
     * request to the base list presenter.
     */
    @Override
    protected void loadData(boolean isPullDownRefresh) {
        mPresenter.loadConsumes(isPullDownRefresh);
    }

    @Override
    protected ConsumePresenter createPresenter() {
        return new ConsumePresenter(this);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return mSrfl;
    }

    /**
     * Each call builds a fresh ConsumeAdapter, so the base class decides how many instances exist.
     */
    @Override
    public BaseQuickAdapter<ConsumeEntity, BaseViewHolder> getAdapter() {
        return new ConsumeAdapter();
    }

    /**
     * Each call sets a vertical linear layout and adds one more divider decoration of 10 dp,
     * converted to pixels, so repeated calls stack dividers.
     */
    @Override
    public RecyclerView getRecyclerView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                SysDeviceUtil.dp2px(this, 10)));
        return mRv;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data list, which holds ConsumeEntity items,
        // so the cast matches getAdapter's type.
        ConsumeEntity consumeEntity= (ConsumeEntity) adapter.getData().get(position);
        Bundle bundle=new Bundle();
        bundle.putSerializable("consume",consumeEntity);
        ActivityUtil.startActivity(this, ConsumeDetailActivity.class,bundle);
    }

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_consume;
    }
}
