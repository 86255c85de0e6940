/*
 * Runs the splash flow: it requests four permissions, then tries an automatic login with the
 * stored user. Any refusal makes the view show a hint and close. Once permissions are granted, a
 * missing stored user, login key or "SERVER" preference leads to login. Otherwise the saved server
 * is applied and the stored key is checked with the server, and the reply decides between the main
 * screen and login.
 */
package com.dorvoro.gps.ui.splash;

import android.Manifest;
import android.text.TextUtils;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.PermissionUtil;
import com.solvatro.fk.util.RxUtils;
import com.solvatro.fk.util.SPUtil;
import com.orhanobut.logger.Logger;
import com.dorvoro.gps.app.ServiceUtil;
import com.dorvoro.gps.entity.UserEntity;
import com.dorvoro.gps.util.ObjectUtils;
import com.dorvoro.gps.util.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashPresenter extends BasePresenter<SplashContract.Model, SplashContract.View> {

    public SplashPresenter(SplashContract.View view) {
        super(new SplashModel(), view);
    }

    public void requestMustPermission(){
        // Both refusal callbacks, plain denial and denial with never ask again, end the same way;
        // only full success moves on to autoLogin.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuc() {
                //申请成功
                autoLogin();
                Logger.e("获取权限列表成功","获取权限列表成功");
            }

            @Override
            public void onRequestPermissionFail(List<String> permissions) {
                //申请失败
                Logger.e("获取权限列表失败Fail",permissions.toString());
                mView.requestLocationPermissionFail();
            }

            @Override
            public void onRequestPermissionFailWitheAskNeverAgin(List<String> permissions) {
                //申请失败，不再提示
                Logger.d("获取权限列表失败Agin",permissions.toString());
                mView.requestLocationPermissionFail();
            }
        }, mView.getRxPermissions(), Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void autoLogin() {
        UserEntity userEntity = UserHelper.getUserEntity();
        String server = SPUtil.getStringSF(mView.getContext(), "SERVER");
        // Any one of these missing is enough to skip the network check and go straight to login.
        if (ObjectUtils.isEmpty(userEntity) || TextUtils.isEmpty(userEntity.LoginKey) || TextUtils.isEmpty(server)) {
            mView.toLoginActivity();
        } else {
            // The stored server is applied before the request is made.
            ServiceUtil.setServer(server);
            Map<String, Object> map = new HashMap<>();
            map.put("token", userEntity.LoginKey);
            map.put("OSType", 0);
            mModel.loadUserInfo(map)
                    .compose(RxUtils.applySchedulers(mView))
                    .subscribe(new CommonObserver<UserEntity>() {
                        @Override
                        public void onNext(UserEntity user) {
                            // Only a Status of exactly "1" is accepted; a null user or a null
                            // Status also leads to login.
                            if (user != null && "1".equals(user.Status)) {
                                // The response replaces the stored entity, so userName and
                                // loginType are copied over from the stored one to keep them.
                                user.userName = userEntity.userName;
                                user.loginType = userEntity.loginType;
                                UserHelper.saveUserEntity(user);
                                mView.toMainActivity();
                            } else {
                                mView.toLoginActivity();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error also falls back to login instead of leaving the splash
                            // screen stuck.
                            mView.toLoginActivity();
                        }
                    });
        }

    }
}
