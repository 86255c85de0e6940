/*
 * Paged list fragment. initData takes the refresh layout, adapter and RecyclerView from the
 * subclass, connects them, installs refresh and load-more listeners, and calls autoRefresh to
 * begin loading. The subclass's loadData fetches page mPageNum and reports back through
 * setNewDatas, addDatas, loadDataEmpty or loadDataError. Those methods update the adapter, advance
 * the page counter and close the refresh layout's pending state. The counter goes back to 1 on
 * refresh and increases by one after each page that is delivered.
 */
package com.solvatro.fk.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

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

/**
 * 1 需要分页显示数据
 * 2 数据源为 List
 * 3 使用adpater 显示数据
 * <p>
 * Describe: 带SmartRefreshLayout可刷新可加载更多的列表Fragment
 */
public abstract class BaseListFragment<T, P extends BaseListPresenter> extends BaseFragment<P> implements BaseListView<T>,
        OnItemClickListener, OnItemChildClickListener {
    private SmartRefreshLayout mRefreshLayout;
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    /**
     * 下一次要加载的页码
     */
    protected int mPageNum = 1;

    protected abstract void loadData(boolean isRefreshing);

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each check throws NullPointerException if a getter returns null. The getters are called
        // again below, so they must return the same instance every time.
        Preconditions.checkNotNull(getRefreshLayout());
        Preconditions.checkNotNull(getAdapter());
        Preconditions.checkNotNull(getRecyclerView());
        mRefreshLayout = getRefreshLayout();
        mAdapter = getAdapter();
        getRecyclerView().setAdapter(mAdapter);
        if (enableRefresh()) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    //刷新列表数据
                    mPageNum = 1;
                    // Clearing the no-more-data state turns load-more back on after an earlier
                    // short page.
                    mRefreshLayout.resetNoMoreData();
                    BaseListFragment.this.loadData(true);
                }
            });
        }
        if (enableLoadMore()) {
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    //加载更多
                    BaseListFragment.this.loadData(false);
                }
            });
        }
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // This starts the first load through the refresh listener when refresh is enabled.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 是否开启上拉加载更多
     * @return
     */
    @Override
    public boolean enableLoadMore(){
        return true;
    }

    @Override
    public boolean enableRefresh(){
        return true;
    }

    @Override
    public void setNewDatas(@NonNull List<T> data) {
        mAdapter.setNewData(data);//刷新
        mRefreshLayout.finishRefresh(true);
        // Example: with a page size of 20, a refresh that returns 20 items moves mPageNum from 1
        // to 2 and keeps load-more open. A refresh that returns 12 items also moves it to 2 but
        // marks no more data.
        mPageNum++;//page+1
        if (data.size() < getPageSize()) {
            //没有下一页了
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void addDatas(List<T> data) {
        mRefreshLayout.finishLoadMore();
        mAdapter.addData(data);
        // The page counter advances even on a short final page. Only a page of at least
        // getPageSize keeps load-more open.
        mPageNum++;
        if (data.size() < getPageSize()) {
            //没有下一页了
            mRefreshLayout.finishLoadMoreWithNoMoreData();

        } else {
            mRefreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void loadDataEmpty(boolean isRefreshing) {
        // Only a refresh clears the list; an empty load-more keeps the items already shown.
        if (isRefreshing) {
            //刷新
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.finishRefresh();
            // The empty view shows because the adapter's list was just cleared.
            mAdapter.setEmptyView(loadEmptyView());
        } else {
            //加载更多
            mRefreshLayout.finishLoadMore(true);
            // This marks the end of the data, so no further pages are offered.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    public void loadDataError(boolean isRefreshing) {
        // On refresh the list is cleared and the error view is shown; its retry tap calls
        // autoRefresh again. A failed load-more keeps the items already shown.
        if (isRefreshing) {
            //刷新
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.finishRefresh();
            mAdapter.setEmptyView(loadErrorView());
        } else {
            // mPageNum is left unchanged, so the next load-more asks for the same page again.
            mRefreshLayout.finishLoadMore(false);
            //加载更多
        }
    }

    @Override
    public int getPageNum() {
        return mPageNum;
    }

    @Override
    public int getPageSize() {
        // 20 is both the page length that loadData should request and the threshold below which a
        // page counts as the last one.
        return 20;
    }

    @Override
    public View loadEmptyView() {
        // The RecyclerView is passed only for layout parameters; the false flag keeps the view
        // unattached so the adapter can place it.
        return getLayoutInflater().inflate(R.layout.layout_empty, getRecyclerView(), false);
    }

    @Override
    public View loadErrorView() {
        // 加载错误布局
        View errorLayout = getLayoutInflater().inflate(R.layout.layout_error, getRecyclerView(), false);
        // layout_error must contain ll_error, or findViewById returns null here.
        errorLayout.findViewById(R.id.ll_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //刷新
                getRefreshLayout().autoRefresh();
            }
        });
        return errorLayout;
    }

    @Override
    public View loadingView() {
        return getLayoutInflater().inflate(R.layout.layout_loading, getRecyclerView(), false);
    }

    /**
     * This default does nothing; initData registers it on the adapter for subclasses to override.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

}
