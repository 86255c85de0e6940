/*
 * Declares the MVP pair for the fence list. The model loads fence lists and deletes a fence, each
 * from a parameter map and returned as an observable. The list view adds one callback for a
 * finished delete.
 */
package com.dorvoro.gps.ui.fence;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.BaseListView;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.FenceEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface FenceContract {
    interface Model extends IModel {

        Observable<List<FenceEntity>> loadFenceList(Map<String, Object> params);

        Observable<BaseData> deleteFence(Map<String, Object> params);
    }

    interface View extends BaseListView<FenceEntity> {
        void delSuc(int position);
    }
}
