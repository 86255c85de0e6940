/*
 * Declares the two sides of the vehicle list screen. The View lets a presenter read the current
 * tab, the search text and the selected tree node, and push node tree results back. The Model
 * returns RxJava Observables for node tree, focus and vehicle requests, each built from a
 * parameter map.
 */
package com.dorvoro.gps.ui.contorl;

import android.content.Context;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.BaseListView;
import com.dorvoro.gps.entity.NodeEntity;
import com.dorvoro.gps.entity.ParentNodeEntity;
import com.dorvoro.gps.entity.VehicleEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface ContorlContract {

    interface View extends BaseListView<VehicleEntity> {

        int getSearchModel();

        String getSearchText();

        List<Integer> getNodeSelectIds();

        void notifyGenNode(NodeEntity data);

        void notifyNodes(List<NodeEntity> nodes);

        void setParentNode(NodeEntity data);

        void noParentNode();

        Context getContext();
    }

    interface Model extends IModel {

        Observable<NodeEntity> loadGenNode(Map<String, Object> params);

        Observable<List<NodeEntity>> loadChildNodes(Map<String, Object> params);

        Observable<ParentNodeEntity> loadParentNode(Map<String, Object> params);

        /**
         * addFocus and removeFocus give back the raw response body, with no parsed entity.
         */
        Observable<ResponseBody> addFocus(Map<String, Object> params);

        Observable<ResponseBody> removeFocus(Map<String, Object> params);

        Observable<List<VehicleEntity>> loadVehicles(Map<String, Object> params);
    }
}
