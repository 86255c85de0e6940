/*
 * Builds a paginated list screen on top of BaseActivity. initViewAndData wires up a refresh
 * layout, an adapter and a RecyclerView supplied by the subclass, then starts an automatic
 * refresh. Pull-to-refresh resets mPageNum to 1 and calls loadData(true), and load-more calls
 * loadData(false). The callbacks setNewDatas, addDatas, loadDataEmpty and loadDataError close the
 * matching indicator, update the adapter, advance the page counter and decide whether more pages
 * remain.
 */
package com.solvatro.fk.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;
import androidx.recyclerview.widget.RecyclerView;

import com.solvatro.basic_fk.R;
import com.solvatro.fk.mvp.presenter.BaseListPresenter;
import com.solvatro.fk.mvp.view.BaseListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BaseListActivity<T, P extends BaseListPresenter> extends BaseActivity<P> implements BaseListView<T> , OnItemClickListener, OnItemChildClickListener {
    private SmartRefreshLayout mRefreshLayout;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    /**
     * The next page to request, counted from 1; it is reset on refresh and raised after each
     * delivered page.
     */
    protected int mPageNum = 1;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        mRefreshLayout = getRefreshLayout();
        mAdapter = getAdapter();
        RecyclerView recyclerView = getRecyclerView();

        // Throws NullPointerException at once if a subclass hook returns null, before any listener
        // is attached.
        Preconditions.checkNotNull(mRefreshLayout);
        Preconditions.checkNotNull(mAdapter);
        Preconditions.checkNotNull(recyclerView);

        recyclerView.setAdapter(mAdapter);

        if (enableRefresh()) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Resetting both the page and the no-more-data flag lets a refresh reopen
                    // load-more after an earlier final page.
                    mPageNum = 1;
                    mRefreshLayout.resetNoMoreData();
                    loadData(true);
                }
            });
        }

        if (enableLoadMore()) {
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    loadData(false);
                }
            });
        }

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Fires the refresh listener, so the first page loads through the same path as a manual
        // pull.
        mRefreshLayout.autoRefresh();
    }

    protected abstract void loadData(boolean isRefresh);

    @Override
    public void setNewDatas(@NonNull List<T> data) {
        mRefreshLayout.finishRefresh();
        mAdapter.setNewData(data);
        // After a refresh the counter goes from 1 to 2, so the next load-more asks for page 2.
        mPageNum++;

        // A short page marks the end of the data: with a page size of 20, 13 items shut off
        // further load-more, while exactly 20 leave it open.
        if (data.size() < getPageSize()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void addDatas(List<T> data) {
        mRefreshLayout.finishLoadMore();
        mAdapter.addData(data);
        mPageNum++;

        // Same end-of-data rule as setNewDatas, so fewer than getPageSize() items block load-more
        // until the next refresh.
        if (data.size() < getPageSize()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void loadDataEmpty(boolean isRefresh) {
        if (isRefresh) {
            // The adapter's list is cleared in place and the adapter notified, so stale rows
            // vanish before the empty view appears.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.finishRefresh();
            mAdapter.setEmptyView(loadEmptyView());
        } else {
            // An empty load-more page is treated as the end of the data, not as a failure.
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void loadDataError(boolean isRefresh) {
        if (isRefresh) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.finishRefresh();
            mAdapter.setEmptyView(loadErrorView());
        } else {
            // A failed load that leaves the no-more-data flag unset lets the user try again, and
            // because mPageNum did not advance, the retry asks for the same page.
            mRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public int getPageNum() {
        return mPageNum;
    }

    @Override
    public boolean enableRefresh() {
        return true;
    }

    @Override
    public boolean enableLoadMore() {
        return true;
    }

    @Override
    public int getPageSize() {
        // This is also the end-of-data threshold, so a loadData that requests a different page
        // size must override it, or a full page would be taken for the last one.
        return 20;
    }

    @Override
    public View loadingView() {
        // Passing false uses the RecyclerView only for layout params and does not attach the view.
        return getLayoutInflater().inflate(R.layout.layout_loading, getRecyclerView(), false);
    }

    @Override
    public View loadEmptyView() {
        return getLayoutInflater().inflate(R.layout.layout_empty, getRecyclerView(), false);
    }

    @Override
    public View loadErrorView() {
        View errorView = getLayoutInflater().inflate(R.layout.layout_error, getRecyclerView(), false);
        errorView.findViewById(R.id.ll_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view starts the same refresh path as a pull, which resets the
                // page to 1.
                getRefreshLayout().autoRefresh();
            }
        });
        return errorView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
