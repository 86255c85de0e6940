/*
 * Declares the password-change contract: the model sends a parameter map and emits a BaseData
 * reply, and the view takes success, a failure message, or supplies a Context.
 */
package com.dorvoro.gps.ui.me.pwd;

import android.content.Context;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.BaseData;

import io.reactivex.Observable;

import java.util.Map;

public interface PwdContract {
    interface Model extends IModel {
        Observable<BaseData> updatePwd(Map<String, Object> parms);
    }

    interface View extends IView {
        void updatePwdSuc();

        void updatePwdFail(String msg);

        Context getContext();
    }
}
