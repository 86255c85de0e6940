/*
 * Declares the MVP pair for editing a fence. The model saves a fence from a parameter map and
 * emits the saved entity, and the view is told when the save has succeeded.
 */
package com.dorvoro.gps.ui.fence;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.FenceEntity;

import io.reactivex.Observable;

import java.util.Map;

public interface FenceDetailContract {
    interface Model extends IModel {
        Observable<FenceEntity> saveFence(Map<String, Object> params);
    }

    interface View extends IView {
        void saveFenceSuc();
    }
}
