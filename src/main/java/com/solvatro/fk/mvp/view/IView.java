/*
 * Loading hooks shared by every view; applyDefaultSchedulers leaves them uncalled.
 */
package com.solvatro.fk.mvp.view;

/**
 * Base of every screen's view contract. RxUtils.applySchedulers calls showLoading when a request
 * starts and hideLoading when it ends.
 */
public interface IView {

    void showLoading();

    void hideLoading();
}
