/*
 * Builds the request maps for code login, password login and sending a verification code, runs
 * each through the model, and turns the response into navigation, a dialog or a toast on the view.
 * A successful login saves the returned user through UserHelper before the view is asked to open
 * the main screen. Password login chains a second request on the same map when the first does not
 * succeed, so the subscriber sees only the final response.
 */
package com.dorvoro.gps.ui.login;

import android.text.TextUtils;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.RxUtils;
import com.solvatro.fk.util.toast.Toasty;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.UserEntity;
import com.dorvoro.gps.util.LanguageUtil;
import com.dorvoro.gps.util.UserHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class NewLoginPresenter extends BasePresenter<NewLoginContract.Model,NewLoginContract.View>{

    public NewLoginPresenter(NewLoginContract.View view) {
        super(new NewLoginModel(), view);
    }

    /**
     * Sends the mobile with its verification code. Status "1" means success, "40020" makes the
     * view show the tie dialog for that mobile, and any other result shows the server message or a
     * fixed error.
     */
    public void smsLogin(String mobile,String vCode){
        Map<String,Object> map = new HashMap<>();
        map.put("LoginType", 0);
        map.put("Mobile", mobile);
        map.put("Code", vCode);
        map.put("OSType", 0);
        mModel.codeLogin(map)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<UserEntity>() {
                    @Override
                    public void onNext(UserEntity data) {
                        if (data != null && data.Status.equals("1")) {
                            // The mobile and login type do not come from the response, so they are
                            // filled in here before the entity is saved.
                            data.mobile = mobile;
                            data.loginType = 0;
                            UserHelper.saveUserEntity(data);
                            mView.toMainActivity();
                        } else if (data != null && data.Status.equals("40020")) {
                            mView.showTiedDialog(mobile);
                        } else if (data != null && !TextUtils.isEmpty(data.Msg)) {
                            Toasty.normal(mView.getContext(), data.Msg).show();
                        } else {
                            Toasty.normal(mView.getContext(), R.string.hint_login_error).show();
                        }
                    }
                });
    }

    /**
     * Example: the first call with LoginType 0 returns Status "0". flatMap then sets LoginType to
     * 1 in the same map and repeats the call, and whatever that second call returns reaches
     * onNext, whether it succeeded or not.
     */
    public void doLogin(String username,String pwd){
        Map<String,Object> map = new HashMap<>();
        map.put("LoginType", 0);
        map.put("UserName", username);
        map.put("UserPswd", pwd);
        map.put("OSType", 0);
        map.put("language",LanguageUtil.getLanguage());
        mModel.doLogin(username,map)
                .flatMap(userEntity -> {
                    if (userEntity!=null&&userEntity.Status.equals("1")){
                        return Observable.just(userEntity);
                    }else {
                        // first attempt failed, retry once with LoginType 1
                        map.put("LoginType", 1);
                        return mModel.doLogin(username,map);
                    }
                })
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<UserEntity>() {
                    @Override
                    public void onNext(UserEntity data) {
                        if (data != null && data.Status.equals("1")){
                            data.userName = username;
                            // loginType is recorded as 1 whichever of the two attempts succeeded.
                            data.loginType = 1;
                            UserHelper.saveUserEntity(data);
                            mView.toMainActivity();
                        } else if (data != null && !TextUtils.isEmpty(data.Msg)) {
                            Toasty.normal(mView.getContext(), data.Msg).show();
                        } else {
                            Toasty.normal(mView.getContext(), R.string.hint_login_error).show();
                        }
                    }
                });
    }

    /**
     * Requests a verification code for the mobile and sends the current language with it.
     */
    public void sendSms(String mobile){
        Map<String,Object> map = new HashMap<>();
        map.put("Mobile",mobile);
        map.put("language",LanguageUtil.getLanguage());
        mModel.sendVCode(map)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData data) {
                        // errCode 0 means the code was sent. Otherwise the server's errMsg is
                        // shown, or the fixed failure text when errMsg is empty.
                        if (data.errCode==0){
                            Toasty.success(mView.getContext(),R.string.vcode_send_suc).show();
                        }else {
                            String msg=data.errMsg;
                            if (TextUtils.isEmpty(msg)){
                                msg=ResUtils.getString(mView.getContext(),R.string.vcode_send_fail);
                            }
                            Toasty.normal(mView.getContext(),msg).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toasty.normal(mView.getContext(),R.string.vcode_send_fail).show();
                    }
                });
    }
}
