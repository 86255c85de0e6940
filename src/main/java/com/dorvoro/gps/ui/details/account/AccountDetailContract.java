/*
 * Contract between the account detail screen and its data source. The model fetches a detail and
 * submits a change as Rx observables, and the view shows the detail and reacts to a saved change.
 */
package com.dorvoro.gps.ui.details.account;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.AccountDetailEntity;
import com.dorvoro.gps.entity.BaseData;

import io.reactivex.Observable;

import java.util.Map;

public interface AccountDetailContract {
    interface Model extends IModel {
        Observable<AccountDetailEntity> queryAccountDetail(Map<String, Object> map);

        Observable<BaseData> modifyAccount(Map<String, Object> map);
    }


    interface View extends IView {
        void showDetail(AccountDetailEntity accountDetailEntity);
        void modifySuc();

    }
}
