/*
 * Declares the alarm screen's contract: the model turns a parameter map into server observables
 * for listing alarms and relieving one, and the list view is told whether a relieve succeeded or
 * failed.
 */
package com.dorvoro.gps.ui.alarm;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.BaseListView;
import com.dorvoro.gps.entity.AlarmEntity;

import io.reactivex.Observable;

import java.util.Map;

public interface AlarmContract {

    interface Model extends IModel {

        Observable<AlarmEntity> loadAlarmList(Map<String, Object> map);

        Observable<AlarmEntity> reliveAlarm(Map<String, Object> map);
    }

    interface View<T> extends BaseListView<T> {
        /**
         * Receives the alarm whose relieve request was started.
         */
        void reliveSuc(AlarmEntity.AlarmDetail detail);

        void reliveFail();
    }
}
