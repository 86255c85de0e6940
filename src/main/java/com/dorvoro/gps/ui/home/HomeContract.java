/*
 * Contract between the home screen's view and model. The model returns observables for the summary
 * and for one detail endpoint chosen by relative URL. The view receives the summary, pie slices,
 * or bar entries with a matching x-axis label list.
 */
package com.dorvoro.gps.ui.home;

import androidx.annotation.NonNull;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.dorvoro.gps.entity.HomeDetailEntity;
import com.dorvoro.gps.entity.HomeEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

public interface HomeContract {

    interface View extends IView {
        void notifyRecvData(HomeEntity homeEntity);

        void notifyPieData(ArrayList<PieEntry> entries);

        /**
         * xList holds one label per entry, in the same order as entries.
         */
        void notifyBarData(ArrayList<BarEntry> entries, ArrayList<String> xList);
    }

    interface Model extends IModel {
        Observable<HomeEntity> loadHomeData(@NonNull Map<String, Object> params);

        Observable<HomeDetailEntity> loadDetail(@NonNull String url, @NonNull Map<String, Object> params);
    }
}
