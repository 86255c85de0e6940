/*
 * Lets the user search either parking records or trips over a date range, shows the results on a
 * map, and lists them in a bottom sheet. A ParkDialog collects the query, and its callback clears
 * the map and asks ParkPresenter for parks or for trips. The presenter answers through the
 * ParkContract.View methods. Parks are drawn as clustered markers. For trips, the first trip's
 * track loads at once and any tapped trip replaces it. Both result types share one RecyclerView,
 * and each result swaps in its own adapter.
 */
package com.dorvoro.gps.ui.monitor.park;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.util.toast.Toasty;
import com.solvatro.fk.widget.TipDialog;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dorvoro.gps.R;
import com.dorvoro.gps.base.BaseZMapActivity;
import com.dorvoro.gps.entity.ParkEntity;
import com.dorvoro.gps.entity.RegionItem;
import com.dorvoro.gps.entity.TripEntity;
import com.dorvoro.gps.ui.adapter.ClusterInfoWindowAdapter;
import com.dorvoro.gps.ui.adapter.ParkAdapter;
import com.dorvoro.gps.ui.adapter.TripAdapter;
import com.dorvoro.gps.ui.dialog.ParkDialog;
import com.dorvoro.gps.ui.monitor.cluster.ClusterClickListener;
import com.dorvoro.gps.ui.monitor.cluster.ClusterItem;
import com.dorvoro.gps.ui.monitor.cluster.ClusterOverlay;
import com.dorvoro.gps.ui.monitor.cluster.ClusterRender;
import com.dorvoro.gps.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车信息
 */
public class ParkActivity extends BaseZMapActivity<ParkPresenter> implements ParkContract.View, ClusterRender, ClusterClickListener {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.park_map_view)
    TextureMapView mMapView;

    @BindView(R.id.park_bottom_fl)
    FrameLayout mBottomFl;

    @BindView(R.id.park_rv)
    RecyclerView mParkRv;

    @BindView(R.id.park_iv)
    ImageView mParkListIv;


    /**
     * Holds the sheet built on mBottomFl; it starts hidden and skips the collapsed state, so it is
     * only ever hidden or expanded.
     */
    private BottomSheetBehavior mBehavior;

    /**
     * Created on the first park result and destroyed by mapClear, so each new query starts with a
     * fresh overlay.
     */
    private ClusterOverlay mClusterOverlay;

    /**
     * At most one loading dialog is kept; showLoading dismisses any earlier one before making a
     * new one.
     */
    private TipDialog mTipDialog;

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_park;
    }


    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);


        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.search_white) {
            @Override
            public void performAction(View view) {
                showSearchDialog();
            }
        });
        mBehavior = BottomSheetBehavior.from(mBottomFl);
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBehavior.setSkipCollapsed(true);

        mParkRv.setLayoutManager(new LinearLayoutManager(this));

        // Opens the search dialog as soon as the screen is built; nothing is loaded until the user
        // submits a query.
        showSearchDialog();
    }

    @OnClick(R.id.park_iv)
    public void onClick(View view) {
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    @Override
    public TextureMapView getMapView() {
        return mMapView;
    }

    @Override
    public LatLng getCameraOption() {
        // The first camera target is the current device's position.
        return DeviceUtil.getLatLng(DeviceUtil.getCurrentDevice());
    }

    @Override
    protected ParkPresenter createPresenter() {
        return new ParkPresenter(this);
    }


    @Override
    public void loadParkSuc(List<ParkEntity> parks) {
        // 显示停车列表按钮
        mParkListIv.setVisibility(View.VISIBLE);

        ParkAdapter adapter = new ParkAdapter(parks);

        mParkRv.setAdapter(adapter);

        // Tapping a park hides the sheet and animates the camera to that park at the map's maximum
        // zoom level.
        adapter.setOnItemClickListener((qadapter, view, position) -> {
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

            ParkEntity entity = (ParkEntity) qadapter.getItem(position);
            if (entity != null) {
                LatLng latLng = new LatLng(entity.Lat, entity.Lon);
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, mAMap.getMaxZoomLevel()));
            }

        });

        addClusterOverlay(parks);
    }

    @Override
    public void loadParkEmpty() {
        // Both empty results, for parks and for trips, hide the list button and show the same
        // no-data message.
        mParkListIv.setVisibility(View.GONE);
        Toasty.normal(ParkActivity.this, R.string.park_no_data).show();
    }

    @Override
    public void loadTripEmpty() {
        mParkListIv.setVisibility(View.GONE);
        Toasty.normal(ParkActivity.this, R.string.park_no_data).show();

    }

    @Override
    public void loadTirpSuc(List<TripEntity> tripEntities) {
        // 显示行程列表按钮
        mParkListIv.setVisibility(View.VISIBLE);
        TripAdapter adapter = new TripAdapter(tripEntities);

        // Replaces any park adapter, so the sheet only ever lists the latest kind of result.
        mParkRv.setAdapter(adapter);

        adapter.setOnItemClickListener((qadapter, view, position) -> {
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

            TripEntity tripEntity = (TripEntity) qadapter.getItem(position);
            if (tripEntity != null) {
                // Loading a track calls mapClear first, so only the selected trip's track stays on
                // the map.
                loadTrackDatas(tripEntity);
            }

        });

        // The first trip's track is drawn right away, without waiting for a tap.
        TripEntity entity = tripEntities.get(0);
        if (entity != null) {
            loadTrackDatas(entity);
        }

    }

    @Override
    public void loadTrackDataSuccess(List<Double> list) {
        addPolyLineToMap(list);
    }

    @Override
    public void loadTrackDataEmpty() {
        Toasty.normal(ParkActivity.this, R.string.track_query_empty).show();
    }


    private void showSearchDialog() {
        // 停车 or 行程搜索条件
        hideBottomSheet();

        ParkDialog dialog = new ParkDialog(this);

        dialog.show();

        dialog.setOnQueryListener((isPark, startDateStr, endDateStr, limit) -> {
            // Clearing before either request removes the old markers, tracks and cluster overlay,
            // so the two kinds of result are never mixed.
            mapClear();

            if (isPark) {
                // 停车搜索
                mPresenter.loadParkList(limit, startDateStr, endDateStr);
            } else {
                // 行程
                mPresenter.loadTripList(startDateStr, endDateStr);
            }
        });
    }

    private void hideBottomSheet() {
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * 根据选择的行程，加载轨迹数据
     */
    private void loadTrackDatas(TripEntity tripEntity) {

        mapClear();

        mPresenter.loadTrackDatas(tripEntity.starttime, tripEntity.endtime);

    }


    protected void addPolyLineToMap(List<Double> datas) {

        List<LatLng> latLngs = new ArrayList<>();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // The list holds latitude and longitude values in alternating order. For example, [22.5,
        // 113.9, 22.6, 114.0] gives a start point of (22.5, 113.9) and an end point of (22.6,
        // 114.0). Each point also widens the bounds used for the camera.
        for (int i = 0; i < datas.size(); i += 2) {

            LatLng point = new LatLng(datas.get(i), datas.get(i + 1));
            latLngs.add(point);
            boundsBuilder.include(point);
        }

        BitmapDescriptor startIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.marker_start));
        // The start marker goes on the first point and the end marker on the last; a one-point
        // track puts both markers in the same place.
        mAMap.addMarker(new MarkerOptions().icon(startIcon).
                setFlat(true).position(latLngs.get(0)));

        BitmapDescriptor endIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.marker_end));
        mAMap.addMarker(new MarkerOptions().icon(endIcon).
                setFlat(true).position(latLngs.get(latLngs.size() - 1)));


        // Draws the whole track as one line, 15 wide and opaque red.
        mAMap.addPolyline(new PolylineOptions()
                .width(15).addAll(latLngs).color(Color.argb(255, 215, 21, 14)));

        // The camera fits every track point, with 100 pixels of padding around the bounds.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));

    }


    /**
     * 添加聚合图层
     */
    private void addClusterOverlay(List<ParkEntity> parks) {

        // Built only when no overlay exists, with this activity acting as both the renderer and
        // the click listener.
        if (mClusterOverlay == null) {

            mClusterOverlay = new ClusterOverlay(mAMap, new ArrayList<>(), 50, this);

            mClusterOverlay.setClusterRenderer(this);
            mClusterOverlay.setOnClusterClickListener(this);
        }

        List<ClusterItem> clusterItems = new ArrayList<>();
        for (int i = 0; i < parks.size(); i++) {
            ParkEntity parkEntity = parks.get(i);

            LatLng latLng = new LatLng(parkEntity.Lat, parkEntity.Lon);

            // Each park becomes a RegionItem carrying its position and the ParkEntity itself.
            RegionItem item = new RegionItem(latLng, parkEntity);
            clusterItems.add(item);

        }

        mClusterOverlay.addNewData(clusterItems);

    }

    @Override
    public void showLoading() {
        // Replaces an open dialog instead of stacking a second one on top of it.
        if (mTipDialog != null) {
            hideLoading();
        }
        mTipDialog = new TipDialog.Builder(this).setIconType(TipDialog.Builder.ICON_TYPE_LOADING).setTipWord(getString(R.string.loading)).create();
        mTipDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mTipDialog != null) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an expanded list and only leaves the screen when the list is not
        // expanded.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            hideBottomSheet();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {

        // A tap toggles the cluster's info window: a window that is shown gets disabled, and
        // otherwise it is enabled and shown.
        if (marker.isInfoWindowShown()) {
            marker.setInfoWindowEnable(false);
        } else {
            marker.setInfoWindowEnable(true);
            marker.showInfoWindow();
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the default marker click handling to the map.
        return false;
    }


    @Override
    public Drawable getDrawAble(int clusterNum) {

        SparseArray<Drawable> drawables = new SparseArray<>();
        // A count of 1 gets ic_marker_normal, and any other count gets cluster_marker; for
        // example, 1 gives the normal marker, while 0 or 3 give the cluster marker.
        if (clusterNum == 1) {
            Drawable drawable = drawables.get(1);
            if (drawable == null) {
                drawable = getResources().getDrawable(R.mipmap.ic_marker_normal);
                drawables.put(1, drawable);
            }
            return drawable;
        } else {
            Drawable drawable = drawables.get(2);
            if (drawable == null) {
                drawable = getResources().getDrawable(R.mipmap.cluster_marker);
                drawables.put(2, drawable);
            }
            return drawable;
        }
    }


    @Override
    public void mapClear() {
        // Besides the base class clearing, destroys the cluster overlay and drops the reference,
        // so the next park result builds a new overlay.
        super.mapClear();
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
            mClusterOverlay = null;
        }
    }

    @Override
    public AMap.InfoWindowAdapter getInfoWindowAdapter() {
        // Returns a new adapter instance on every call.
        return new ClusterInfoWindowAdapter(this);
    }
}
