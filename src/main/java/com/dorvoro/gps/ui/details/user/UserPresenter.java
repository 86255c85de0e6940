/*
 * Builds the parameters for the user list and user delete requests. queryUsers pulls the paging
 * values, hold id and search key from the view, wraps the search key in a single filter, and hands
 * the request to the base presenter's list loading. deleteUser sends one hold id. When the server
 * confirms, it tells the view which row position to remove.
 */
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

    public void queryUsers(boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("language", LanguageUtil.getLanguage());
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        // The page values come from the view, which manages paging for the base list fragment.
        params.put("pageIndex", mView.getPageNum());
        params.put("pageSize", mView.getPageSize());
        // The HoldID is the host activity's string hold id, so the list is limited to that hold.
        params.put("HoldID", mView.getHoldId());
        // Empty sort key and direction are sent as they are, with no client-side choice of sort
        // order.
        params.put("sortKey", "");
        params.put("sortDirect", "");
        params.put("hasChild", true);

        // The search text goes into a single filter with PropertyName "MIX" and Operation 5. An
        // empty search box sends an empty Value.
        Filter filter = new Filter();
        filter.PropertyName = "MIX";
        filter.Value = mView.getSearchKey();
        filter.Operation = 5;
        List<Filter> filters = new ArrayList<>();
        filters.add(filter);
        params.put("filters", filters);
        loadDataList(mModel.queryUsers(params), isRefresh);
    }

    /**
     * The server takes a list of ids, and this request always sends a list with exactly one
     * element.
     */
    public void deleteUser(int holdId, final int position) {
        Map<String, Object> params = new HashMap<>();
        List<Integer> holdIds = new ArrayList<>();
        holdIds.add(holdId);
        params.put("HoldIDs", holdIds);
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);

        mModel.deleteUser(params)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData baseData) {
                        // The position passed in is returned unchanged, so it refers to the list
                        // as it was when the row was clicked.
                        mView.notifyAdapterPosition(position);
                    }
                });
    }
}
