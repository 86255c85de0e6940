/*
 * Declares what the user detail screen and its data source must provide: loading one user's detail
 * and submitting a modified user.
 */
package com.dorvoro.gps.ui.details.user;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.TaskUserDetailEntity;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 描述: 用户详情 契约类
 */
public interface UserDetailContract {

    interface View extends IView {
        void showDetail(TaskUserDetailEntity entity);
        /**
         * Called only after the modify request reports success.
         */
        void modifySuc();
    }

    interface Model extends IModel {
        Observable<TaskUserDetailEntity> queryUserDetail(Map<String, Object> map);
        Observable<BaseData> modifyUser(Map<String, Object> map);
    }
}
