/*
 * Builds request parameter maps for listing and deleting accounts and passes them to AccountModel,
 * with results going back to the AccountContract.View. Each list query reads paging, hold id and
 * search text from the view afresh and gives the resulting observable to the base list presenter's
 * loadDataList. Deletion runs with schedulers applied for the view and tells the view which row to
 * remove once a response arrives.
 */
package com.dorvoro.gps.ui.details.account;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BaseListPresenter;
import com.solvatro.fk.util.RxUtils;
import com.dorvoro.gps.entity.AccountEntity;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.Filter;
import com.dorvoro.gps.util.LanguageUtil;
import com.dorvoro.gps.util.UserHelper;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountPresenter extends BaseListPresenter<AccountEntity, AccountContract.Model, AccountContract.View> {

    public AccountPresenter(AccountContract.View view) {
        super(new AccountModel(), view);
    }

    /**
     * 获取帐号列表
     */
    public void queryAccounts(boolean pullToRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("language", LanguageUtil.getLanguage());
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        // Page number and size come from the view on every call, so paging state lives in the
        // view, not here.
        params.put("pageIndex", mView.getPageNum());
        params.put("pageSize", mView.getPageSize());
        params.put("HoldID", mView.getHoldId());
        // Sorting is sent as empty strings, and hasChild is always true.
        params.put("sortKey", "");
        params.put("sortDirect", "");
        params.put("hasChild", true);

        // A single UserName filter carries the search text with operation 5, and it is sent even
        // when the text is empty.
        Filter filter = new Filter();
        filter.PropertyName = "UserName";
        filter.Value = mView.getSearchKey();
        filter.Operation = 5;
        List<Filter> filters = new ArrayList<>();
        filters.add(filter);
        params.put("filters", filters);

        loadDataList(mModel.queryAccounts(params), pullToRefresh);
    }

    /**
     * 删除帐号
     *
     * @param userID
     */
    public void deleteAccount(int userID, int position) {
        Map<String, Object> params = new HashMap<>();
        List<Integer> userIds = new ArrayList<>();
        // The request takes a list of ids, but this method always sends exactly one.
        userIds.add(userID);
        params.put("UserIDs", userIds);
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);

        mModel.deleteAccount(params)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(@NonNull BaseData baseData) {
                        // position is the one captured when the row was tapped; only onNext
                        // removes the row, and errors are left to CommonObserver.
                        mView.notifyAdapterPosition(position);
                    }
                });
    }
}
