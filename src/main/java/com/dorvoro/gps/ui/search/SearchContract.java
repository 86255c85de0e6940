/*
 * Declares the contract for search: the model turns a parameter map into an observable result
 * list, and the view shows results, the empty state and history while supplying the key and a
 * Context.
 */
package com.dorvoro.gps.ui.search;

import android.content.Context;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.SearchEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface SearchContract {
    interface Model extends IModel {
        Observable<List<SearchEntity>> searchUser(Map<String, Object> map);

    }

    interface View extends IView {
        void notifyDatas(List<SearchEntity> completions);

        void showEmpty();

        String getSearchKey();

        void notifyHistory(List<String> results);

        Context getContext();
    }
}
