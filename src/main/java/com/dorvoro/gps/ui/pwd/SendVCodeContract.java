/*
 * Contract for the verification-code step. The model both requests a code and checks one, each
 * emitting a BaseData. The view supplies a Context for toasts and moves to the next screen when
 * the check passes.
 */
package com.dorvoro.gps.ui.pwd;

import android.content.Context;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.BaseData;

import io.reactivex.Observable;

import java.util.Map;

public interface SendVCodeContract {
    interface Model extends IModel {
        Observable<BaseData> sendVCode(Map<String, Object> maps);

        Observable<BaseData> checkVCode(Map<String, Object> maps);
    }

    interface View extends IView {
        Context getContext();

        void nextStep();//输入验证码正确，进入下一步
    }
}
