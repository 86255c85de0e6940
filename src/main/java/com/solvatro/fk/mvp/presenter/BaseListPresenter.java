/*
 * Shared presenter for paged lists: a subclass builds the page Observable, and loadDataList runs
 * it off the main thread and routes the outcome to one of the BaseListView callbacks. isRefresh
 * travels with the request so the view can tell a first page from a further one.
 */
package com.solvatro.fk.mvp.presenter;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.BaseListView;
import com.solvatro.fk.util.RxUtils;

import io.reactivex.Observable;

import java.util.List;

/**
 * Presenter of a paged list: the subclass builds the page request, loadDataList hands the result
 * to the list view.
 */
public class BaseListPresenter<T, M extends IModel, V extends BaseListView<T>> extends BasePresenter<M, V> {

    public BaseListPresenter(M model, V view) {
        super(model, view);
    }

    /**
     * Subscribes to one page. An empty or null page goes to loadDataEmpty, otherwise to
     * setNewDatas (refresh) or addDatas (load more); a failure goes to loadDataError. The refresh
     * layout shows the progress, so no loading dialog is shown.
     */
    protected void loadDataList(Observable<List<T>> observable, final boolean isRefresh) {
        // applyDefaultSchedulers delivers on the main thread and ends the request with the view's
        // lifecycle, but never calls showLoading.
        observable.compose(RxUtils.<List<T>>applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<List<T>>() {
                    @Override
                    public void onNext(List<T> data) {
                        // Emptiness is checked first, so an empty page during load more yields
                        // loadDataEmpty(false) rather than addDatas with nothing in it.
                        if (data == null || data.isEmpty()) {
                            mView.loadDataEmpty(isRefresh);
                        } else if (isRefresh) {
                            mView.setNewDatas(data);
                        } else {
                            mView.addDatas(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler logs and shows the toast first; the view then resets
                        // its refresh or load-more state.
                        super.onError(e);
                        mView.loadDataError(isRefresh);
                    }
                });
    }
}
