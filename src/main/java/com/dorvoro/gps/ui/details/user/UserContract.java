/*
 * Declares what the user list screen and its data source must provide: a paged list of users
 * scoped by a hold id and a search key, with removal of a deleted row by its position.
 */
package com.dorvoro.gps.ui.details.user;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.BaseListView;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.TaskUserEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface UserContract {

    interface View extends BaseListView<TaskUserEntity> {
        String getSearchKey();
        /**
         * Called with the adapter index of a row once its delete request has succeeded.
         */
        void notifyAdapterPosition(int position);
        String getHoldId();
    }

    interface Model extends IModel {
        Observable<List<TaskUserEntity>> queryUsers(Map<String, Object> map);
        Observable<BaseData> deleteUser(Map<String, Object> map);
    }
}
