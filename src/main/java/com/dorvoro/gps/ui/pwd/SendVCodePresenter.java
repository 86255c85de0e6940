/*
 * Sends the two verification-code requests of the middle step. sendSms posts the mobile number and
 * the current language and reports back only by toast. checkVCode posts the number, the typed code
 * and the stored user's LoginKey, and calls the view's nextStep when the server accepts the code.
 */
package com.dorvoro.gps.ui.pwd;

import android.text.TextUtils;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.RxUtils;
import com.solvatro.fk.util.toast.Toasty;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.util.LanguageUtil;
import com.dorvoro.gps.util.UserHelper;

import java.util.HashMap;
import java.util.Map;

public class SendVCodePresenter extends BasePresenter<SendVCodeContract.Model, SendVCodeContract.View> {

    public SendVCodePresenter(SendVCodeContract.View view) {
        super(new SendVCodeModel(), view);
    }

    public void sendSms(String mobile) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("Mobile", mobile);
        // The language code is read from LanguageUtil at the moment of each send.
        maps.put("language", LanguageUtil.getLanguage());
        mModel.sendVCode(maps)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData data) {
                        // Only errCode 0 counts as success.
                        if (data.errCode == 0) {
                            Toasty.success(mView.getContext(), R.string.vcode_send_suc).show();
                        } else {
                            // TextUtils.isEmpty is true for both null and "", so in either case
                            // the user sees the vcode_send_fail string instead of a blank toast.
                            String errMsg = TextUtils.isEmpty(data.errMsg) ?
                                    ResUtils.getString(mView.getContext(), R.string.vcode_send_fail) : data.errMsg;
                            Toasty.normal(mView.getContext(), errMsg).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toasty.normal(mView.getContext(), R.string.vcode_send_fail).show();
                    }
                });
    }

    public void checkVCode(String mobile, String vcode) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("code", vcode);
        maps.put("Mobile", mobile);
        maps.put("format", "json");
        // When no user entity is stored, the token is sent as an empty string rather than left
        // out.
        maps.put("token", UserHelper.getUserEntity() != null ?
                UserHelper.getUserEntity().LoginKey : "");
        mModel.checkVCode(maps)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData data) {
                        if (data.errCode == 0) {
                            mView.nextStep();
                        } else {
                            // On a rejected code the user stays on this screen and sees errMsg as
                            // given. Unlike sendSms, there is no fallback text and no onError
                            // override here.
                            Toasty.normal(mView.getContext(), data.errMsg).show();
                        }
                    }
                });
    }
}
