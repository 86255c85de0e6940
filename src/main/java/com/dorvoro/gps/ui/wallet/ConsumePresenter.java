/*
 * Builds the request for one page of the logged-in user's consumption records. It hands the
 * model's Observable to loadDataList together with the refresh flag.
 */
package com.dorvoro.gps.ui.wallet;

import com.solvatro.fk.mvp.presenter.BaseListPresenter;
import com.dorvoro.gps.entity.ConsumeEntity;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConsumePresenter extends BaseListPresenter<ConsumeEntity,ConsumeContract.Model, ConsumeContract.View> {
    public ConsumePresenter(ConsumeContract.View view) {
        super(new ConsumeModel(), view);
    }

    public void loadConsumes(boolean isPullDownReresh){
        Map<String ,Object> params=new HashMap<>();
        // UserHelper.getUserEntity() must return a user here; its LoginKey is sent as loginKey and
        // its ObjectID as HoldID.
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        // Page number and size are read from the view on every call, so the paging position is
        // kept on the view side.
        params.put("pageIndex",mView.getPageNum());
        params.put("pageSize",mView.getPageSize());
        // Sort, filter and hasChild are fixed; between calls only the paging and user values
        // change.
        params.put("sortKey","");
        params.put("sortDirect","");
        params.put("filters",new ArrayList<>());
        params.put("HoldID",UserHelper.getUserEntity().ObjectID);
        params.put("hasChild",false);

        loadDataList(mModel.loadConsumes(params),isPullDownReresh);
    }
}
