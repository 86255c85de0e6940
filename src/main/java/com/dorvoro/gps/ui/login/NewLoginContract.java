/*
 * Declares the login screen's MVP contract: the View that the presenter drives after each
 * response, and the Model that issues the password, verification-code and code-login requests as
 * Observables.
 */
package com.dorvoro.gps.ui.login;

import android.content.Context;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.UserEntity;

import io.reactivex.Observable;

import java.util.Map;

public interface NewLoginContract {

    interface View extends IView {

        Context getContext();

        void toMainActivity();

        /**
         * Called when a code login reports status 40020, with the mobile that was used.
         */
        void showTiedDialog(String mobile);
    }

    interface Model extends IModel {

        Observable<UserEntity> doLogin(String userName, Map<String,Object> map);

        Observable<BaseData> sendVCode(Map<String,Object> map);

        Observable<UserEntity> codeLogin(Map<String,Object> map);
    }
}
