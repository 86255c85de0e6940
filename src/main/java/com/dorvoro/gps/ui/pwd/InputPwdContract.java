/*
 * Contract for the new-password step. The model submits a parameter map and emits a BaseData, and
 * the view hears of success or receives an error message.
 */
package com.dorvoro.gps.ui.pwd;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.BaseData;

import io.reactivex.Observable;

import java.util.Map;

public interface InputPwdContract {
    interface Model extends IModel {
        Observable<BaseData> changPwd(Map<String, Object> maps);
    }

    interface View extends IView {
        void changPwdSuc();

        void changPwdFail(String errMsg);
    }
}
