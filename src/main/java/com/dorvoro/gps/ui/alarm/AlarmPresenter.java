/*
 * Builds request parameters from the logged-in user's LoginKey and passes results to the alarm
 * view. Listing goes through the base class's loadDataList, using the view's page number and page
 * size, and reduces each response to its alarm list. Relieving sends a single alarm's ObjectID and
 * counts as success only when the server returns RowCount "1".
 */
package com.dorvoro.gps.ui.alarm;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BaseListPresenter;
import com.solvatro.fk.util.RxUtils;
import com.dorvoro.gps.entity.AlarmEntity;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlarmPresenter extends BaseListPresenter<AlarmEntity.AlarmDetail,AlarmContract.Model,AlarmContract.View<AlarmEntity.AlarmDetail>> {
    public AlarmPresenter(AlarmContract.View<AlarmEntity.AlarmDetail> view) {
        super(new AlarmModel(), view);
    }

    public void loadAlarmList(boolean refresh){
        Map<String,Object> map = new HashMap<>();
        map.put("LoginKey", UserHelper.getUserEntity().LoginKey);
        map.put("HoldID", UserHelper.getUserEntity().ObjectID);
        map.put("page",mView.getPageNum());
        map.put("page_size",mView.getPageSize());
        map.put("key","");

        // A response without a List becomes an empty list, so loadDataList never receives null
        // from this mapping.
        loadDataList(mModel.loadAlarmList(map).map(entity ->{
            if (entity.List != null) {
                return entity.List;
            }
            return new ArrayList<>();
        }),refresh);
    }

    public void reliveAlarm(AlarmEntity.AlarmDetail detail){
        Map<String, Object> map = new HashMap<>();
        map.put("LoginKey", UserHelper.getUserEntity().LoginKey);
        map.put("ObjectID", detail.ObjectID);
        // Threading is set by applySchedulers for the view. Only onNext is overridden here, so
        // errors are left to CommonObserver's own handling and never reach reliveFail.
        mModel.reliveAlarm(map).compose(RxUtils.applySchedulers(mView)).subscribe(new CommonObserver<AlarmEntity>() {
            @Override
            public void onNext(AlarmEntity entity) {
                // RowCount "1" means the alarm was relieved. A null entity or any other count
                // calls reliveFail.
                if (entity != null && entity.RowCount.equals("1")) {
                    mView.reliveSuc(detail);
                } else {
                    mView.reliveFail();
                }
            }
        });
    }
}
