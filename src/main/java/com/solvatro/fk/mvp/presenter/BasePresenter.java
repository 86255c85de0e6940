/*
 * Holds the model and view of one screen for subclasses, which use them as mModel and mView;
 * IPresenter lets the screen call onDestroy without knowing the generic types.
 */
package com.solvatro.fk.mvp.presenter;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected M mModel;
    protected V mView;

    public BasePresenter(M model, V view) {
        this.mModel = model;
        this.mView = view;
    }

    /**
     * Requests composed with RxUtils are already cut off by the view's lifecycle subject. The
     * references are kept, so a late callback of a stream that is not bound still finds its view
     * instead of failing with a NullPointerException.
     */
    @Override
    public void onDestroy() {
    }
}
