/*
 * Builds the paged device-list query and the single-device delete request for the device list
 * view, and feeds the results back to it. The list goes through BaseListPresenter.loadDataList,
 * and a successful delete tells the view which row to drop. Page number, page size, hold id and
 * search text are read from the view on every call.
 */
package com.dorvoro.gps.ui.details.device;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BaseListPresenter;
import com.solvatro.fk.util.RxUtils;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.Filter;
import com.dorvoro.gps.entity.TaskDeviceEntity;
import com.dorvoro.gps.util.LanguageUtil;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicePresenter extends BaseListPresenter<TaskDeviceEntity, DeviceContract.Model, DeviceContract.View> {
    public DevicePresenter(DeviceContract.View view) {
        super(new DeviceModel(), view);
    }

    public void queryDevices(boolean pullToRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("language", LanguageUtil.getLanguage());
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("pageIndex", mView.getPageNum());
        params.put("pageSize", mView.getPageSize());
        params.put("HoldID", mView.getHoldId());
        params.put("sortKey", "");
        params.put("sortDirect", "");
        // Sort fields are sent empty, and hasChild is always true.
        params.put("hasChild", true);

        // The search text is sent as one filter on property MIX with operation 5, and an empty key
        // is still sent as a filter.
        Filter filter = new Filter();
        filter.PropertyName = "MIX";
        filter.Value = mView.getSearchKey();
        filter.Operation = 5;
        List<Filter> filters = new ArrayList<>();
        filters.add(filter);
        params.put("filters", filters);

        loadDataList(mModel.queryDevices(params), pullToRefresh);
    }

    public void deleteDevice(int objectId, final int position) {
        Map<String, Object> params = new HashMap<>();
        // The server takes a list of ids; here the list always holds exactly one.
        List<Integer> objectIds = new ArrayList<>();
        objectIds.add(objectId);
        params.put("ObjectIDs", objectIds);
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        mModel.deleteDevice(params)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData baseData) {

                        // position is passed through unchanged from the tap, so the view removes
                        // that index.
                        mView.notifyAdapterPosition(position);
                    }
                });
    }
}
