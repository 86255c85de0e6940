/*
 * Declares the MVP contract for track playback. The model turns a request parameter map into a
 * TrackEntity stream. The view supplies a Context and receives either the loaded points or an
 * empty-result signal.
 */
package com.dorvoro.gps.ui.monitor.track;

import android.content.Context;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.amap.api.maps.model.LatLng;
import com.dorvoro.gps.entity.TrackEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class TrackContract {
    interface Model extends IModel{
        /**
         * 获取轨迹数据
         * @param params
         * @return
         */
        Observable<TrackEntity> loadTrackDatas(Map<String, Object> params);
    }

    /**
     * When the presenter skips correction, correctedPoints arrives as null and only details carry
     * the track.
     */
    interface View extends IView{
        /**
         * 获取上下文
         * @return
         */
        Context getContext();

        /**
         * 获取轨迹
         * @param correctedPoints 纠偏轨迹
         * @param details 初始轨迹
         */
        void loadTrackSuc(List<LatLng> correctedPoints, List<TrackEntity.Detail> details);

        /**
         * 轨迹为0
         */
        void loadTrackEmpty();
    }
}
