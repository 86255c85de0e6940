/*
 * Builds request parameters for the fence list and for fence deletion, and passes them to
 * FenceModel. Listing sends the user's login key, paging values read from the view, the language
 * and the current device id, then hands the observable and refresh flag to the inherited
 * loadDataList. Deletion reports the list position back to the view on success.
 */
package com.dorvoro.gps.ui.fence;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BaseListPresenter;
import com.solvatro.fk.util.RxUtils;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.FenceEntity;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.LanguageUtil;
import com.dorvoro.gps.util.UserHelper;

import java.util.HashMap;
import java.util.Map;

public class FencePresenter extends BaseListPresenter<FenceEntity, FenceContract.Model, FenceContract.View> {
    public FencePresenter(FenceContract.View view) {
        super(new FenceModel(), view);
    }

    public void loadGenFenceList(boolean refresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("pageIndex", mView.getPageNum());
        params.put("pageSize", mView.getPageSize());
        params.put("containChild", true);
        params.put("language", LanguageUtil.getLanguage());
        // DeviceUtil.getCurrentDevice() is dereferenced directly, so a current device must already
        // be selected before the list loads.
        params.put("ObjectID", DeviceUtil.getCurrentDevice().id);
        loadDataList(mModel.loadFenceList(params), refresh);
    }


    /**
     * The id is sent as a one-element idArray, and position is used only afterwards to tell the
     * view which row to remove. Only onNext is overridden, so delSuc is not called when the
     * request fails.
     */
    public void delFence(int id, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("idArray", new Integer[]{id});
        mModel.deleteFence(params).compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData baseData) {
                        mView.delSuc(position);
                    }
                });
    }
}
