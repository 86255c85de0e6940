/*
 * Declares the MVP pair for the profile screen: the model loads the share state, and the view
 * shows either a share count with its link or an empty state.
 */
package com.dorvoro.gps.ui.me;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.ShareEntity;

import io.reactivex.Observable;

public interface MeContract {
    interface View extends IView {
        void notifyShareCount(int cout,String link);

        void emptyShare();
    }

    interface Model extends IModel {

        Observable<ShareEntity> loadShareCount();
    }
}
