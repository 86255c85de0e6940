/*
 * Contract for the tie screen: the model sends one tie request map, and the view supplies a
 * context and opens the main screen on success.
 */
package com.dorvoro.gps.ui.login;

import android.content.Context;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.UserEntity;

import io.reactivex.Observable;

import java.util.Map;

public interface TideContract {

    interface Model extends IModel {

        Observable<UserEntity> tideMobile(Map<String,Object> map);
    }

    interface View extends IView {

        Context getContext();

        void toMainActivity();
    }

}
