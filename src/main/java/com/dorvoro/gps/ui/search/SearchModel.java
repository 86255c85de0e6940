/*
 * Serves the search model by passing the parameter map unchanged to searchUser on the API from
 * ApiHelper.getVdfApi().
 */
package com.dorvoro.gps.ui.search;

import com.solvatro.fk.mvp.model.BaseModel;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.SearchEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SearchModel extends BaseModel implements SearchContract.Model {

    @Override
    public Observable<List<SearchEntity>> searchUser(Map<String, Object> map) {
        return ApiHelper.getVdfApi().searchUser(map);
    }
}
