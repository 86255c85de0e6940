/*
 * Declares the two sides of the park screen. The model returns an Observable for parks, trips or
 * track data from a map of query parameters. The view gets a success list or an empty callback for
 * each of the three queries; track success delivers plain doubles rather than a TrackEntity.
 */
package com.dorvoro.gps.ui.monitor.park;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.dorvoro.gps.entity.ParkEntity;
import com.dorvoro.gps.entity.TrackEntity;
import com.dorvoro.gps.entity.TripEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ParkContract {

    interface Model extends IModel{
        Observable<List<ParkEntity>> loadParkList(Map<String,Object> map);
        Observable<List<TripEntity>> loadTripList(Map<String,Object> map);
        Observable<TrackEntity> loadTrackDatas(Map<String,Object> map);
    }

    interface View extends IView{
        void loadParkSuc(List<ParkEntity> parks);
        void loadParkEmpty();

        void loadTripEmpty();
        void loadTirpSuc(List<TripEntity> tripEntities);

        void loadTrackDataSuccess(List<Double> list);
        void loadTrackDataEmpty();
    }
}
