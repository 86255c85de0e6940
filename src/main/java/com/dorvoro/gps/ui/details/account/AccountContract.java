package com.dorvoro.gps.ui.details.account;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.BaseListView;
import com.dorvoro.gps.entity.AccountEntity;
import com.dorvoro.gps.entity.BaseData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Contract for a hold's account list: the model queries and deletes, and the view supplies the
 * hold id and search key.
 */
public interface AccountContract {
    interface Model extends IModel {
        Observable<List<AccountEntity>> queryAccounts(Map<String, Object> map);

        Observable<BaseData> deleteAccount(Map<String, Object> map);
    }


    interface View extends BaseListView<AccountEntity> {
        String getHoldId();

        String getSearchKey();

        /**
         * Asks the view to remove the row at position once its account has been deleted.
         */
        void notifyAdapterPosition(int position);
    }
}
