/*
 * Builds the password-change request from the stored user entity plus the two passwords and sends
 * it through PwdModel, with RxUtils.applyDefaultSchedulers given the view. A non-null reply with
 * errCode 0 calls updatePwdSuc. Any other non-null reply calls updatePwdFail with the server's
 * errMsg.
 */
package com.dorvoro.gps.ui.me.pwd;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.util.UserHelper;

import java.util.HashMap;
import java.util.Map;

public class PwdPresenter extends BasePresenter<PwdContract.Model, PwdContract.View> {

    public PwdPresenter(PwdContract.View view) {
        super(new PwdModel(), view);
    }

    public void updatePwd(String old, String newPwd) {
        Map<String, Object> params = new HashMap<>();
        // UserHelper.getUserEntity() is read twice, for the login key and for the name sent as
        // RealName. The new password goes out once, because the activity has already compared it
        // with its confirmation.
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("oldPassword", old);
        params.put("newPassword", newPwd);
        params.put("RealName", UserHelper.getUserEntity().userName);
        mModel.updatePwd(params)
             .compose(RxUtils.applyDefaultSchedulers(mView))
             .subscribe(new CommonObserver<BaseData>() {
                 @Override
                 public void onNext(BaseData data) {
                   // A null reply falls back to the update_pwd_fail string, which is why the View
                   // contract exposes getContext.
                   if (data != null) {
                     if (data.errCode == 0) {
                       mView.updatePwdSuc();
                     } else {
                       mView.updatePwdFail(data.errMsg);
                     }
                   } else {
                     mView.updatePwdFail(mView.getContext().getString(R.string.update_pwd_fail));
                   }
                 }
             });
    }

}
