/*
 * Builds the main screen's tab data and fragments, and manages push registration with the server.
 * getTabEntity joins the view's title, selected-icon and unselected-icon arrays by index.
 * getFragments returns five fragments or one, depending on UserHelper.isNormal(). registeJPush
 * sends the JPush registration ID tied to the login key; unRegisteJpush sends an empty ID, and on
 * a server reply logOut tears down local state and opens the login screen. Both requests run
 * through RxUtils.applyDefaultSchedulers with the view.
 */
package com.dorvoro.gps.ui.main;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.solvatro.fk.app.AppManager;
import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.RxUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.orhanobut.logger.Logger;
import com.dorvoro.gps.app.App;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.TabEntity;
import com.dorvoro.gps.ui.alarm.AlarmFragment;
import com.dorvoro.gps.ui.contorl.ContorlFragment;
import com.dorvoro.gps.ui.home.HomeFragment;
import com.dorvoro.gps.ui.login.NewLoginActivity;
import com.dorvoro.gps.ui.me.MeFragment;
import com.dorvoro.gps.ui.monitor.MonitorFragment;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> {


    public MainPresenter(MainContract.View view) {
        super(new MainModel(), view);

    }

    public ArrayList<CustomTabEntity> getTabEntity() {
        int[] select = mView.getTabSelectIcon();
        int[] unSelect = mView.getTabUnSelectIcon();
        String[] titles = mView.getTabTitle();
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        // The loop length comes from titles alone, so if either icon array is shorter, select[i]
        // or unSelect[i] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            tabList.add(new TabEntity(titles[i], select[i], unSelect[i]));
        }
        return tabList;
    }

    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Order matters: MonitorFragment sits at index 2, the tab that MainActivity selects on
        // startup and styles with light mode.
        if (UserHelper.isNormal()){
            fragments.add(new HomeFragment());
            fragments.add(new ContorlFragment());
            fragments.add(new MonitorFragment());
            fragments.add(new AlarmFragment());
            fragments.add(new MeFragment());
        } else {
            fragments.add(new MonitorFragment());
        }
        return fragments;
    }

    //注册极光
    public void registeJPush() {
        // A stopped push service is resumed before the ID is read. Since logOut stops push, a user
        // who logs back in gets push again.
        if (JPushInterface.isPushStopped(App.getInstance())) {
            JPushInterface.resumePush(App.getInstance());
        }
        String jpushRegisterID = JPushInterface.getRegistrationID(App.getInstance());
        // An empty ID means no request is sent, and there is no retry here, so registration waits
        // for the next call.
        if (!TextUtils.isEmpty(jpushRegisterID)) {
            registerPush(jpushRegisterID);
        }
    }



    public void unRegisteJpush() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginKey", UserHelper.getUserEntity().LoginKey);
        // An empty registration_id for this login key detaches the device from push on the server.
        map.put("registration_id", "");
        mModel.setPushId(map)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<BaseData>(){
                    @Override
                    public void onNext(BaseData baseData) {
                        // logOut runs only from onNext, so local sign-out waits for the server to
                        // answer with an item.
                        logOut();
                    }
                });
    }

    //退出
    private void logOut() {
        // The steps run in this order: stop push and clear its notifications, clear stored device
        // and user data, close every activity through AppManager, then start NewLoginActivity from
        // the view's context.
        JPushInterface.stopPush(App.getInstance());
        JPushInterface.clearAllNotifications(App.getInstance());
        DeviceUtil.clearDevice();
        UserHelper.clearUser();
        AppManager.getInstance().killAll();
        ActivityUtil.startActivity(mView.getContext(), NewLoginActivity.class);
    }

    private void registerPush(String jpushRegisterID) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginKey", UserHelper.getUserEntity().LoginKey);
        map.put("registration_id", jpushRegisterID);
        mModel.setPushId(map)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData baseData) {
                        // Success is only logged, and no state is kept.
                        Logger.d("Jpush 注冊成功");
                    }
                });
    }
}
