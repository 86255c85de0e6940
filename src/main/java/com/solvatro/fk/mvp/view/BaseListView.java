/*
 * Contract between BaseListPresenter and a paged list screen: the presenter reports each page
 * outcome here, and the screen supplies the paging numbers, its widgets and its state views.
 */
package com.solvatro.fk.mvp.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A paged list screen. BaseListPresenter.loadDataList feeds the four data callbacks; presenters
 * read getPageNum/getPageSize to build the request.
 */
public interface BaseListView<T> extends IView {

    /** A non-empty first page (refresh). */
    void setNewDatas(List<T> data);

    /** A non-empty further page (load more). */
    void addDatas(List<T> data);

    /**
     * Called for a null or empty page; isRefresh tells whether it was the first page or a further
     * one.
     */
    void loadDataEmpty(boolean isRefresh);

    /**
     * Called after CommonObserver has logged the failure and shown its toast.
     */
    void loadDataError(boolean isRefresh);

    /** The page to request next, starting at 1. */
    int getPageNum();

    int getPageSize();

    boolean enableRefresh();

    boolean enableLoadMore();

    View loadingView();

    View loadEmptyView();

    View loadErrorView();

    /** The refresh container; the same instance on every call. */
    SmartRefreshLayout getRefreshLayout();

    /** The list adapter; the same instance on every call. */
    BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    RecyclerView getRecyclerView();
}
