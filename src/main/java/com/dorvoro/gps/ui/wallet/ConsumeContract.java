/*
 * Declares the consumption list's roles: the model turns a request map into an Observable page of
 * ConsumeEntity, and the view is a list view.
 */
package com.dorvoro.gps.ui.wallet;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.BaseListView;
import com.dorvoro.gps.entity.ConsumeEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ConsumeContract {

    interface Model extends IModel {
        Observable<List<ConsumeEntity>> loadConsumes(Map<String,Object> params);
    }

    interface View extends BaseListView<ConsumeEntity>{

    }
}
