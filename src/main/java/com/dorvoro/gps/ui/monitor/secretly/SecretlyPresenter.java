/*
 * Builds the request map for one page of records and hands the model's Observable to the base list
 * presenter, which also receives isRefresh. The page number and size are read from the view on
 * every call, so the request always uses whatever page the view reports at that moment.
 */
package com.dorvoro.gps.ui.monitor.secretly;

import com.solvatro.fk.mvp.presenter.BaseListPresenter;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.entity.SecretlyEntity;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the secret visit records of the current vehicle page by page.
 */
public class SecretlyPresenter extends BaseListPresenter<SecretlyEntity, SecretlyContract.Model, SecretlyContract.View> {
    public SecretlyPresenter(SecretlyContract.View view) {
        super(new SecretlyModel(), view);
    }

    /**
     * Builds one page request from the logged-in user, the current vehicle and the view's page
     * number and size.
     */
    public void loadList(boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("pageIndex", mView.getPageNum());
        params.put("pageSize", mView.getPageSize());
        // Sorting and filtering are sent empty: no sort key, no direction and an empty filter
        // list.
        params.put("sortKey", "");
        params.put("sortDirect", "");
        params.put("filters", new ArrayList<>());
        DeviceEntity device = DeviceUtil.getCurrentDevice();
        // With no current device, the VehicleID key is left out of the request entirely rather
        // than sent as null.
        if (device != null) {
            params.put("VehicleID", device.vehicleId);
        }

        loadDataList(mModel.loadList(params), isRefresh);
    }
}
