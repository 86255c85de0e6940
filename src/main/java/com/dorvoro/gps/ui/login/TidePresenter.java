/*
 * Sends the account, password and mobile as one tie request and reacts to the single response.
 * Success saves the user and opens the main screen; failure shows a toast.
 */
package com.dorvoro.gps.ui.login;

import android.text.TextUtils;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.solvatro.fk.util.toast.Toasty;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.UserEntity;
import com.dorvoro.gps.util.UserHelper;

import java.util.HashMap;
import java.util.Map;

public class TidePresenter extends BasePresenter<TideContract.Model, TideContract.View> {


    public TidePresenter(TideContract.View view) {
        super(new TideModle(), view);
    }

    /**
     * Uses the same fields as a password login with LoginType 0 and OSType 0, plus the mobile
     * being tied.
     */
    public void tideMobile(String mobile, String username, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("LoginType", 0);
        map.put("OSType", 0);
        map.put("UserName", username);
        map.put("UserPswd", password);
        map.put("Mobile", mobile);

        mModel.tideMobile(map)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<UserEntity>() {
                    @Override
                    public void onNext(UserEntity data) {
                        if (data != null && data.Status.equals("1")) {
                            // The mobile and login type 0 are set locally before saving, so the
                            // saved user carries the tied mobile.
                            data.mobile = mobile;
                            data.loginType = 0;
                            UserHelper.saveUserEntity(data);
                            mView.toMainActivity();
                        } else if (data != null && !TextUtils.isEmpty(data.Msg)) {
                            Toasty.normal(mView.getContext(), data.Msg).show();
                        } else {
                            // When the server sends no message, a fixed tie error string is shown
                            // instead.
                            Toasty.normal(mView.getContext(), R.string.login_tide_error).show();
                        }
                    }
                });
    }
}
