/*
 * Runs searches and keeps a short history. searchUsers sends the view's current key and routes a
 * non-empty result to notifyDatas, otherwise to showEmpty. History is stored in preferences under
 * node_search as comma-joined values and mirrored in mHistory, which queryLocalHistory fills and
 * modifyHistory reorders and writes back.
 */
package com.dorvoro.gps.ui.search;

import android.text.TextUtils;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.solvatro.fk.util.SPUtil;
import com.dorvoro.gps.entity.SearchEntity;
import com.dorvoro.gps.util.ObjectUtils;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchContract.Model, SearchContract.View> {

    private ArrayList<String> mHistory;

    public SearchPresenter(SearchContract.View view) {
        super(new SearchModel(), view);
    }

    public void searchUsers() {
        Map<String, Object> params = new HashMap<>();
        params.put("downloadMd5", UserHelper.getUserEntity().LoginKey);
        params.put("key", mView.getSearchKey());
        params.put("size", 20);
        params.put("mode", 2);
        mModel.searchUser(params).compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<List<SearchEntity>>() {
                    @Override
                    public void onNext(List<SearchEntity> searchEntities) {
                        if (ObjectUtils.isNotEmpty(searchEntities)) {
                            mView.notifyDatas(searchEntities);
                        } else {
                            mView.showEmpty();
                        }
                    }
                });
    }

    public void queryLocalHistory() {
        String local = SPUtil.getStringSF(mView.getContext(), "node_search");
        if (!TextUtils.isEmpty(local)) {
            // Each stored value ends with a comma and split drops trailing empty strings, so
            // "b,a," loads as two entries.
            String[] results = local.split(",");
            mHistory = new ArrayList<>();
            Collections.addAll(mHistory, results);
            mView.notifyHistory(mHistory);
        }
    }

    public void clearHistory() {
        // Only the stored copy is removed here. mHistory is the list the history tags
        // were built on, and the caller empties it through FlowAdapter.clear().
        SPUtil.removeSF(mView.getContext(), "node_search");
    }

    public void modifyHistory(SearchEntity entity) {
        // If history was never loaded, this list starts empty and the write below replaces the
        // stored string with this entry alone.
        if (ObjectUtils.isEmpty(mHistory)) {
            mHistory = new ArrayList<>();
        }
        if (entity != null) {
            // Moving a repeat to the front keeps values unique: from [a, b, c], picking b gives
            // [b, a, c], stored as "b,a,c,".
            if (mHistory.contains(entity.value)){
                mHistory.remove(entity.value);
            }
            mHistory.add(0, entity.value);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mHistory.size(); i++) {
            // Entries past the tenth stay in mHistory but are not written, so they are gone after
            // the next load.
            if (i < 10) {
                builder.append(mHistory.get(i));
                builder.append(",");
            }
        }
        SPUtil.setStringSF(mView.getContext(), "node_search", builder.toString());
    }
}
