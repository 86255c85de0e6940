/*
 * Pairs the model's two calls, photo upload and record save, with a view that only hears of
 * success. The presenter runs all uploads before the save.
 */
package com.dorvoro.gps.ui.monitor.secretly;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.BaseData;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Contract for adding one secret visit record with its photos.
 */
public interface SecretlyDetailContract {
    interface Model extends IModel {
        /**
         * url is the complete upload address; the body is the stored file name.
         */
        Observable<ResponseBody> uploadPhoto(String url, File file);

        /**
         * params carries the login key and the record, in the shape the presenter builds.
         */
        Observable<BaseData> addDetail(Map<String, Object> params);
    }

    interface View extends IView {
        /**
         * Called once the record has been saved.
         */
        void modifySuc();
    }
}
