/*
 * Loads the share state for the profile screen and turns the answer into one of two view calls.
 */
package com.dorvoro.gps.ui.me;

import android.text.TextUtils;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.dorvoro.gps.entity.ShareEntity;

public class MePresenter extends BasePresenter<MeContract.Model, MeContract.View> {


    public MePresenter(MeContract.View view) {
        super(new MeModel(), view);
    }

    public void loadShareCount(){
        mModel.loadShareCount()
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<ShareEntity>() {

                    @Override
                    public void onNext(ShareEntity shareEntity) {
                        // TextUtils.isEmpty treats null and empty alike, so a missing Link or
                        // Token gives the empty state. Otherwise the view gets a fixed count of 1
                        // with the link, and no other field of the entity is read.
                        if(TextUtils.isEmpty(shareEntity.Link)||TextUtils.isEmpty(shareEntity.Token))
                            mView.emptyShare();
                        else
                        mView.notifyShareCount(1,shareEntity.Link);
                    }
                });
    }
}
