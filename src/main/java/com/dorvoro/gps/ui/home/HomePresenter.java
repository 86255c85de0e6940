/*
 * Fetches the home summary and, on request, one detail dataset, and turns detail rows into chart
 * entries for the view. Both requests send the user's login key and language, and the detail
 * request also sends the user's ObjectID as holdId. The URL chosen by the fragment also decides
 * the chart type. Simcard and online results become a pie chart, and offline and new-device
 * results a bar chart. A null or empty detail list leaves the current chart unchanged.
 */
package com.dorvoro.gps.ui.home;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.dorvoro.gps.entity.HomeDetailEntity;
import com.dorvoro.gps.entity.HomeEntity;
import com.dorvoro.gps.util.LanguageUtil;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.View> {
    public HomePresenter(HomeContract.View view) {
        super(new HomeModel(), view);
    }

    public void loadHomeData() {
        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("language", LanguageUtil.getLanguage());
        // Only onNext is handled here, and the whole entity goes straight to notifyRecvData.
        mModel.loadHomeData(params).compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<HomeEntity>() {
                    @Override
                    public void onNext(HomeEntity homeEntity) {
                        mView.notifyRecvData(homeEntity);
                    }
                });
    }

    public void loadDetail(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("holdId", UserHelper.getUserEntity().ObjectID);
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("language", LanguageUtil.getLanguage());
        mModel.loadDetail(url, params).compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<HomeDetailEntity>() {
                    @Override
                    public void onNext(HomeDetailEntity detailEntity) {
                        // A null entity is ignored. A URL not listed below matches no case and is
                        // silently dropped, so each new endpoint needs its own case.
                        if (detailEntity != null) {
                            switch (url) {
                                case "Ver/2019/AppService.asmx/WxGetSimcardInfo":
                                case "Ver/2019/AppService.asmx/WxGetOnlineInfo":// 在线
                                    showPieData(detailEntity);
                                    break;
                                case "Ver/2019/AppService.asmx/WxGetOfflineInfo":// 离线
                                case "Ver/2019/AppService.asmx/WxGetNewDeviceInfo90"://新增
                                    showBarData(detailEntity);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Each row becomes one slice whose value is its count and whose legend label is its name. For
     * example, rows (A, 30) and (B, 10) become two slices shown as 75% and 25%.
     */
    private void showPieData(HomeDetailEntity detailEntity) {
        List<HomeDetailEntity.Detail> data = detailEntity.data;
        if (data == null || data.size() <= 0) {
            return;
        }
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            entries.add(new PieEntry(data.get(i).count, data.get(i).name));
        }
        mView.notifyPieData(entries);
    }

    /**
     * Rows get x positions 0, 1, 2, … in list order, and names go into xList in the same order so
     * OffLineValueFormatter can map an x position back to its name. For example, the second row
     * sits at x = 1 and is labelled xList.get(1).
     */
    private void showBarData(HomeDetailEntity detailEntity) {
        List<HomeDetailEntity.Detail> data = detailEntity.data;
        if (data == null || data.size() <= 0) {
            return;
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> xList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            entries.add(new BarEntry(i, data.get(i).count, data.get(i).name));
            xList.add(data.get(i).name);
        }

        mView.notifyBarData(entries, xList);
    }

}
