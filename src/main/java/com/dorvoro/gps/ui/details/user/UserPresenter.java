package com.dorvoro.gps.ui.details.user;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BaseListPresenter;
import com.solvatro.fk.util.RxUtils;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.Filter;
import com.dorvoro.gps.entity.TaskUserEntity;
import com.dorvoro.gps.util.LanguageUtil;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPresenter extends BaseListPresenter<TaskUserEntity, UserContract.Model, UserContract.View> {


    public UserPresenter(UserContract.View view) {
        super(new UserModel(), view);
    }

    /**
     * Builds the request for the page the view reports. HoldID comes from the host activity, and
     * sortKey and sortDirect are always sent empty.
     */
    public void queryUsers(boolean isRefresh) {
        Map<String, Object> mParam = new HashMap<>();
        mParam.put("language", LanguageUtil.getLanguage());
        mParam.put("loginKey", UserHelper.getUserEntity().LoginKey);
        mParam.put("pageIndex", mView.getPageNum());
        mParam.put("pageSize", mView.getPageSize());
        mParam.put("HoldID", mView.getHoldId());
        mParam.put("sortKey", "");
        mParam.put("sortDirect", "");
        mParam.put("hasChild", true);

        // The search text is always sent as one "MIX" filter with Operation 5, even when the
        // search box is empty.
        Filter filter = new Filter();
        filter.PropertyName = "MIX";
        filter.Value = mView.getSearchKey();
        filter.Operation = 5;
        List<Filter> list = new ArrayList<>();
        list.add(filter);
        mParam.put("filters", list);
        // isRefresh is passed through to loadDataList together with the request.
        loadDataList(mModel.queryUsers(mParam), isRefresh);
    }

    /**
     * The request takes a list, so the single HoldID is wrapped in one. The row is removed only in
     * onNext, so it stays if the request fails.
     */
    public void deleteUser(int HoldID, final int position) {
        Map<String, Object> mParam = new HashMap<>();
        List<Integer> hidList = new ArrayList<>();
        hidList.add(HoldID);
        mParam.put("HoldIDs", hidList);
        mParam.put("loginKey", UserHelper.getUserEntity().LoginKey);

        mModel.deleteUser(mParam)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData baseData) {
                        mView.notifyAdapterPosition(position);
                    }
                });
    }
}
