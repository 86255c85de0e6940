/*
 * Declares the device list contract: the model turns parameter maps into observables for listing
 * and deleting task devices, and the view adds search text, row removal and hold id to the base
 * list view.
 */
package com.dorvoro.gps.ui.details.device;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.BaseListView;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.TaskDeviceEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface DeviceContract {

    interface Model extends IModel {

        Observable<List<TaskDeviceEntity>> queryDevices(Map<String, Object> params);

        Observable<BaseData> deleteDevice(Map<String, Object> params);
    }

    interface View extends BaseListView<TaskDeviceEntity> {
        String getSearchKey();

        /**
         * Takes an adapter position, matching the way the account screen removes a row after a
         * successful delete.
         */
        void notifyAdapterPosition(int position);

        String getHoldId();
    }
}
