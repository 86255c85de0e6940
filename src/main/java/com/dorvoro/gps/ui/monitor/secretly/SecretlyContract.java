/*
 * Pairs a model that returns an Observable list of SecretlyEntity for a parameter map with a list
 * view typed to the same entity.
 */
package com.dorvoro.gps.ui.monitor.secretly;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.BaseListView;
import com.dorvoro.gps.entity.SecretlyEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface SecretlyContract {

    interface Model extends IModel {

        Observable<List<SecretlyEntity>> loadList(Map<String, Object> params);
    }

    interface View extends BaseListView<SecretlyEntity> {

    }
}
