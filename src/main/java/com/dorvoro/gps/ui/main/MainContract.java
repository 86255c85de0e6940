/*
 * Declares the MVP pair for the main screen. The view supplies tab icon and title data plus an
 * Activity, and the model exposes push-ID and version-check requests as RxJava Observables.
 */
package com.dorvoro.gps.ui.main;

import android.app.Activity;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.BaseData;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public interface MainContract {
    interface View extends IView{
    int[] getTabSelectIcon();

    int[] getTabUnSelectIcon();

    String[] getTabTitle();

    Activity getContext();
}
    interface Model extends IModel{

        /**
         * The presenter puts two keys in this map: loginKey and registration_id.
         */
        Observable<BaseData> setPushId(Map<String, Object> map);

        Observable<ResponseBody> checkVersion(String version);
    }
}
