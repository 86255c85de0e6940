/*
 * Pairs the splash screen's two roles. SplashActivity implements View for navigation, permission
 * access and context. SplashModel implements Model to fetch the user's info from a request map.
 */
package com.dorvoro.gps.ui.splash;

import android.content.Context;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvoro.gps.entity.UserEntity;

import io.reactivex.Observable;

import java.util.Map;

public interface SplashContract {
    interface View extends IView {

        void toMainActivity();

        RxPermissions getRxPermissions();

        void requestLocationPermissionFail();

        void toLoginActivity();

        Context getContext();
    }

    interface Model extends IModel {
        Observable<UserEntity> loadUserInfo(Map<String, Object> map);
    }
}
