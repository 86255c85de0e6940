/*
 * Declares the monitor screen's model and view contract. Every model call takes a parameter map
 * and returns an Observable of BaseData, Boolean, AlarmEntity, a DeviceEntity list,
 * DeviceCountEntity or RtmpVideoEntity. The view side has refresh indicators, map and marker
 * updates, count display and result callbacks. It also has accessors for a Context, an
 * RxPermissions instance and the ViewPager.
 */
package com.dorvoro.gps.ui.monitor;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvoro.gps.entity.AlarmEntity;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.DeviceCountEntity;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.entity.RtmpVideoEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface MonitorContract {
    interface Model extends IModel {
        Observable<BaseData> modifyProtect(
            Map<String, Object> maps
        );

        /**
         * refreshLocation is the only call that emits a plain Boolean rather than an entity.
         */
        Observable<Boolean> refreshLocation(
            Map<String, Object> maps
        );
        Observable<AlarmEntity> reliveAlarm(
                Map<String, Object> maps
        );
        Observable<List<DeviceEntity>> loadVehicleDetail(
                Map<String, Object> maps
        );
        Observable<DeviceCountEntity> loadDevices(
                Map<String, Object> maps
        );
        Observable<RtmpVideoEntity> GetRTMP(
                Map<String, Object> maps
        );

        Observable<BaseData> loadShareLink(
                Map<String, Object> maps
        );
    }

    interface View extends IView {
        void hideRefresh();

        void showRefresh();

        void NoData();

        void moveMapForLocation();

        void addMarks(List<DeviceEntity> list);

        void requestLocationPermissionFail();

        Context getContext();

        void showDeviceCount(DeviceCountEntity count);

        void menuClick(int index);

        void reliveFail();

        RxPermissions getRxPermissions();

        void reliveSuc();

        ViewPager getViewPager();

        void emptyVehicleInfo();

        /**
         * GetRTMP exists on both sides with matching types: the model's version emits an
         * RtmpVideoEntity, and the view's version accepts one.
         */
        void GetRTMP(RtmpVideoEntity rtmpVideo);
    }
}
