/*
 * Builds request parameter maps from the logged-in user's LoginKey and the current device, sends
 * them through MonitorModel, and passes the results to the monitor view. Most requests go through
 * RxUtils schedulers bound to the view and a CommonObserver whose onNext calls one view method.
 * getMenu builds the function menu as pages of a ViewPager, and it is called again after a
 * successful modifyProtect. loadVehicleDetail keeps its subscription in a shared field, so a newer
 * call cancels any request still running.
 */
package com.dorvoro.gps.ui.monitor;

import android.Manifest;
import android.annotation.SuppressLint;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.PermissionUtil;
import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.RxUtils;
import com.solvatro.fk.util.SPUtil;
import com.solvatro.fk.util.toast.Toasty;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.AlarmEntity;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.DeviceCountEntity;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.entity.RtmpVideoEntity;
import com.dorvoro.gps.entity.TabEntity;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.LanguageUtil;
import com.dorvoro.gps.util.ObjectUtils;
import com.dorvoro.gps.util.UserHelper;
import com.dorvoro.gps.util.WXShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorPresenter extends BasePresenter<MonitorContract.Model, MonitorContract.View> {

    /**
     * Subscription of the latest loadVehicleDetail request. It is set in onSubscribe and disposed
     * at the start of the next call.
     */
    private Disposable disposable;

    public MonitorPresenter(MonitorContract.View view) {
        super(new MonitorModel(), view);
    }

    public void loadAllDevices() {
        Map<String, Object> params = new HashMap<>();
        params.put("downloadMd5", UserHelper.getUserEntity().LoginKey);
        params.put("holdId", UserHelper.getUserEntity().ObjectID);
        params.put("showChild", false);
        mModel.loadDevices(params).compose(RxUtils.applyDefaultSchedulers(mView)).subscribe(new CommonObserver<DeviceCountEntity>() {
            @Override
            public void onNext(DeviceCountEntity entity) {
                mView.showDeviceCount(entity);

            }
        });

    }




    public void GetRTMP() {
        Map<String, Object> params = new HashMap<>();
        params.put("LoginKey", UserHelper.getUserEntity().LoginKey);
        // Reads both id and MDTModel from the current device, so a current device must already be
        // chosen before this is called.
        params.put("DeviceID", DeviceUtil.getCurrentDevice().id);
        params.put("MDTModel", DeviceUtil.getCurrentDevice().MDTModel);
        mModel.GetRTMP(params).compose(RxUtils.applyDefaultSchedulers(mView)).subscribe(new CommonObserver<RtmpVideoEntity>() {
            @Override
            public void onNext(RtmpVideoEntity entity) {
                mView.GetRTMP(entity);
            }
        });

    }

    public void checkLocationPermission() {
        // Asks for fine and coarse location together. Success moves the map, and both a plain
        // refusal and a never-ask-again refusal lead to the same requestLocationPermissionFail
        // callback.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuc() {
                mView.moveMapForLocation();
            }

            @Override
            public void onRequestPermissionFail(List<String> permissions) {
                mView.requestLocationPermissionFail();
            }

            @Override
            public void onRequestPermissionFailWitheAskNeverAgin(List<String> permissions) {
                mView.requestLocationPermissionFail();
            }
        }, mView.getRxPermissions(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }


    /**
     * 查询车辆
     */
    @SuppressLint("CheckResult")
    public void loadVehicleDetail(List<List<Integer>> ids, int modelIndex) {
        // Cancels any earlier detail request first, so a slow older response cannot add marks
        // after a newer selection. This runs even when the new call then returns early.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
        // ids holds one list of object IDs per index. No request is made when ids is empty or
        // modelIndex is past its end, for example modelIndex 2 with two lists.
        if (ObjectUtils.isEmpty(ids) || modelIndex >= ids.size()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        final List<Integer> objectIDs = ids.get(modelIndex);
        params.put("objectIDs", objectIDs);
        params.put("language", LanguageUtil.getLanguage());

        mModel.loadVehicleDetail(params)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<List<DeviceEntity>>() {
                    @Override
                    public void onNext(List<DeviceEntity> vehicleEntities) {
                        if (vehicleEntities != null && vehicleEntities.size() > 0) {
                            mView.addMarks(vehicleEntities);
                        } else {
                            mView.emptyVehicleInfo();
                        }
                        // Only the requested list is stored, wrapped as a one-element list: after
                        // loading index 1 of three lists, the saved value is a list containing
                        // just ids[1].
                        List<List<Integer>> ids = new ArrayList<>();
                        ids.add(objectIDs);
                        SPUtil.saveDeviceData(mView.getContext(), "last_current_ids", ids);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // An empty ID list still sends the request, and NoData is called at
                        // subscribe time, before any response arrives.
                        if (objectIDs.size() == 0) {
                            mView.NoData();
                        }
                    }
                });
    }

    /**
     * 远程解除警报
     */

    public void unAlarm(String ObjectID) {
        Map<String, Object> params = new HashMap<>();
        params.put("LoginKey", UserHelper.getUserEntity().LoginKey);
        params.put("ObjectID", ObjectID);
        mModel.reliveAlarm(params).compose(RxUtils.applySchedulers(mView)).subscribe(new CommonObserver<AlarmEntity>() {
            @Override
            public void onNext(AlarmEntity response) {
                // The release counts as done only when RowCount is the string "1". A null response
                // or any other count calls reliveFail.
                if (response != null && response.RowCount.equals("1")) {
                    mView.reliveSuc();
                } else {
                    mView.reliveFail();
                }
            }
        });


    }

    /**
     * 功能入口
     */
    public void getMenu() {
        List<TabEntity> apps = new ArrayList<>();
        apps.add(new TabEntity(R.string.monitor_info, R.mipmap.icon_detail));
        apps.add(new TabEntity(R.string.monitor_track, R.mipmap.icon_track));
        DeviceUtil.getCurrentDevice().isWired();
        apps.add(new TabEntity(R.string.monitor_order, R.mipmap.icon_order));

        apps.add(new TabEntity(R.string.monitor_sms, R.mipmap.icon_sms));

        // The monitor_secretly entry is added only when the user holds this permission, so the
        // list has six entries with it and five without.
        if (UserHelper.hasPermission(20310))
            apps.add(new TabEntity(R.string.monitor_secretly, R.mipmap.icon_secretly));

        apps.add(new TabEntity(R.string.monitor_park, R.mipmap.icon_park));

        List<RecyclerView> pages = new ArrayList<>();

        // Splits the entries into pages of at most five, one grid row of five columns each. With
        // six entries, page one gets indices 0 to 4 and page two gets index 5. i advances to len
        // at the end of the body, not in the loop header.
        for (int i = 0; i < apps.size();) {
            int len = (i + 5);
            if (len > apps.size()) {
                len = apps.size();
            }
            RecyclerView rv = new RecyclerView(mView.getContext());
            rv.setLayoutManager(new GridLayoutManager(mView.getContext(), 5));
            // subList is a view backed by apps, and apps is not changed after this point.
            MonitorMenuAdapter adapter = new MonitorMenuAdapter(apps.subList(i, len));
            rv.setAdapter(adapter);

            // position is an index within this page, so the entry is read from this page's adapter,
            // not from apps.
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                TabEntity entity = (TabEntity) baseQuickAdapter.getData().get(position);
                mView.menuClick(entity.titleId);
            });
            pages.add(rv);
            i = len;
        }
        // A new pager adapter replaces the old one on each call, which is how a repeated getMenu
        // call rebuilds the menu.
        MonitorPagerAdapter adapter = new MonitorPagerAdapter(pages);
        mView.getViewPager().setAdapter(adapter);
    }

    /**
     * 设防：1，撤防：0
     */
    public void modifyProtect(final boolean isProtect) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        // SF is 0 when isProtect is true and 1 when it is false. The same value is written to the
        // cached current device on success.
        params.put("SF", !isProtect ? 1 : 0);
        params.put("ObjectID", DeviceUtil.getCurrentDevice().id);
        mModel.modifyProtect(params)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData response) {
                        if (response.errCode == 0) {
                            DeviceUtil.getCurrentDevice().SF = !isProtect ? 1 : 0;
                            Toasty.normal(mView.getContext(), isProtect ? "撤防成功" : "设防成功").show();
                            getMenu();
                        } else {
                            // On a nonzero errCode the server's errMsg is shown and the cached SF
                            // keeps its old value.
                            Toasty.normal(mView.getContext(), response.errMsg).show();
                        }

                    }
                });
    }


    /**
     * 取消分享
     */
    public void cancelShare() {
        Map<String, Object> params = new HashMap<>();
        // Cancelling goes through the same share-link endpoint, with Share set to 0 and empty
        // start and end times.
        params.put("Share", 0);
        params.put("ObjectID", DeviceUtil.getCurrentDevice().id);
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("StartTime", "");
        params.put("EndTime", "");
        mModel.loadShareLink(params)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData response) {
                        if (response.errCode == 0) {
                            Toasty.success(mView.getContext(), R.string.share_cancel_success).show();
                        } else {
                            Toasty.normal(mView.getContext(), response.errMsg).show();
                        }

                    }
                });
    }


    public void shareFriend(String url) {
        String name = ResUtils.getString(mView.getContext(), R.string.app_name);

        // The title and description are fixed text, and the description includes the app name in
        // brackets. Only url changes from call to call.
        WXShareUtil.shareWeb(mView.getContext(),
                url,
                "安全陪伴-车辆实时位置与你共享",
                "【"+name+"】车辆位置实时信息，快来戳我查看。");
    }


    @SuppressLint("CheckResult")
    public void refreshLocation() {
        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("objectId", DeviceUtil.getCurrentDevice().id);
        params.put("format", "json");
        mModel.refreshLocation(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showRefresh();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mView.hideRefresh();
                    }
                })
                .subscribe(new CommonObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean supported) {
                        // The Boolean says whether the device supports refreshing. false shows a
                        // second message rather than being treated as an error.
                        if(supported){
                            Toasty.success(mView.getContext(), "刷新成功").show();
                        }else {
                            Toasty.normal(mView.getContext(), "此设备不支持刷新位置功能").show();
                        }

                    }
                });

    }

}
