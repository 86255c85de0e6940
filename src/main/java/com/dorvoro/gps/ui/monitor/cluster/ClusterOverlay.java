/*
 * Keeps the item list, the clusters built from it and their markers in step on an AMap. Every path
 * that changes what is shown (construction, a new renderer, new data, a finished camera move)
 * funnels into assignClusters. That pass removes the old markers first and then rebuilds clusters
 * and markers from scratch. Icons come from getIcon, which caches one bitmap per item count until
 * the renderer changes. The overlay sets the map's camera-change and marker-click listeners, and
 * onDestroy detaches them.
 */
package com.dorvoro.gps.ui.monitor.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws items on the map as clusters: an item joins the first cluster whose centre lies within
 * clusterSize pixels on screen, otherwise it starts a new cluster centred on itself. Every cluster
 * gets one marker whose object is the Cluster. The grouping is redone whenever the camera stops
 * moving, since the pixel distances change with the zoom.
 */
public class ClusterOverlay {
    private final AMap mAMap;
    private final Context mContext;
    private final int mClusterSize;
    /**
     * A private copy, so later changes to the caller's list are not seen until addNewData is
     * called.
     */
    private final List<ClusterItem> mClusterItems = new ArrayList<>();
    /**
     * Rebuilt on every assignClusters pass. Each entry's marker is removed before the list is
     * cleared.
     */
    private final List<Cluster> mClusters = new ArrayList<>();
    /** Marker icons by cluster size; cleared when the renderer changes. */
    private final SparseArray<BitmapDescriptor> mIconCache = new SparseArray<>();
    /**
     * Null means getIcon draws the default numbered circle.
     */
    private ClusterRender mClusterRender;
    private ClusterClickListener mClusterClickListener;
    /**
     * Once true, assignClusters and the click handler do nothing, which covers callbacks that
     * arrive after onDestroy.
     */
    private boolean mDestroyed;

    public ClusterOverlay(AMap amap, List<ClusterItem> clusterItems, int clusterSize, Context context) {
        mAMap = amap;
        mContext = context;
        mClusterSize = clusterSize;
        // A null list is accepted and treated as empty.
        if (clusterItems != null) {
            mClusterItems.addAll(clusterItems);
        }
        // Regroups only when the camera settles, not on every frame of a pan or zoom, because each
        // pass removes and re-adds all markers.
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                assignClusters();
            }
        });
        mAMap.setOnMarkerClickListener(marker -> {
            Object object = marker.getObject();
            // Returning false leaves taps on other markers, and every tap after onDestroy,
            // unconsumed.
            if (mDestroyed || !(object instanceof Cluster)) {
                return false;
            }
            if (mClusterClickListener != null) {
                mClusterClickListener.onClick(marker, ((Cluster) object).getClusterItems());
            }
            // The tap is consumed even when no listener is set, so the map's own marker action
            // never runs for clusters.
            return true;
        });
        // This first pass may run before the map has a projection. Clusters then form only from
        // identical positions until the camera next finishes moving.
        assignClusters();
    }

    public void setClusterRenderer(ClusterRender render) {
        mClusterRender = render;
        // The cached icons came from the old renderer, so they are dropped before the redraw.
        mIconCache.clear();
        assignClusters();
    }

    public void setOnClusterClickListener(ClusterClickListener listener) {
        // Takes effect on the next tap; no redraw is needed.
        mClusterClickListener = listener;
    }

    /**
     * Replaces the items and redraws the clusters.
     */
    public void addNewData(List<ClusterItem> clusterItems) {
        // Clearing first means a null argument empties the overlay.
        mClusterItems.clear();
        if (clusterItems != null) {
            mClusterItems.addAll(clusterItems);
        }
        assignClusters();
    }

    /**
     * Removes the markers and stops reacting to the map. The overlay cannot be used afterwards.
     */
    public void onDestroy() {
        // Set before anything else, so a callback arriving during teardown stops at the flag.
        mDestroyed = true;
        removeMarkers();
        mClusters.clear();
        mClusterItems.clear();
        mIconCache.clear();
        // Without this the map would keep calling into the destroyed overlay through these
        // listeners.
        mAMap.setOnCameraChangeListener(null);
        mAMap.setOnMarkerClickListener(null);
    }

    private void assignClusters() {
        if (mDestroyed) {
            return;
        }
        // Old markers must go before mClusters is cleared; otherwise they would stay on the map
        // with nothing left to reach them.
        removeMarkers();
        mClusters.clear();
        // Read once per pass, because screen points are only valid for the current camera.
        Projection projection = mAMap.getProjection();
        for (ClusterItem item : mClusterItems) {
            LatLng position = item.getPosition();
            // Items without a position are skipped and appear in no cluster.
            if (position == null) {
                continue;
            }
            Point point = projection == null ? null : projection.toScreenLocation(position);
            // Example with mClusterSize 100 and items at screen points (0,0), (60,80) and (90,90):
            // the second is exactly 100 px from the first and joins it. The third is about 127 px
            // away, so it starts its own cluster.
            Cluster cluster = findCluster(position, point);
            if (cluster == null) {
                // A new cluster is centred on the item that started it and that centre never
                // moves, so the grouping depends on item order.
                cluster = new Cluster(position, point);
                mClusters.add(cluster);
            }
            cluster.addClusterItem(item);
        }
        for (Cluster cluster : mClusters) {
            MarkerOptions options = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(getIcon(cluster.getClusterCount()))
                    .position(cluster.getCenterLatLng());
            // When addMarker returns null, the cluster is kept without a marker and cannot be
            // tapped.
            Marker marker = mAMap.addMarker(options);
            if (marker != null) {
                // The click handler reads the cluster back from this marker object.
                marker.setObject(cluster);
                cluster.setMarker(marker);
            }
        }
    }

    /**
     * The first cluster within mClusterSize pixels of point. Without screen positions only an
     * identical position joins.
     */
    private Cluster findCluster(LatLng position, Point point) {
        // A linear scan over all clusters, so one pass costs roughly items times clusters
        // comparisons.
        for (Cluster cluster : mClusters) {
            Point center = cluster.getCenterPoint();
            if (point != null && center != null) {
                double dx = point.x - center.x;
                double dy = point.y - center.y;
                // The test is inclusive: a point exactly mClusterSize pixels away joins.
                if (Math.sqrt(dx * dx + dy * dy) <= mClusterSize) {
                    return cluster;
                }
            } else if (position.latitude == cluster.getCenterLatLng().latitude
                    && position.longitude == cluster.getCenterLatLng().longitude) {
                // With either screen point null, only exact coordinate equality groups items.
                return cluster;
            }
        }
        return null;
    }

    private void removeMarkers() {
        for (Cluster cluster : mClusters) {
            Marker marker = cluster.getMarker();
            if (marker != null) {
                marker.remove();
                // Cleared so a second removeMarkers call does not touch an already removed marker.
                cluster.setMarker(null);
            }
        }
    }

    /**
     * The renderer's drawable with the item count written on it (clusters of more than one), or
     * a plain numbered circle when there is no renderer.
     */
    private BitmapDescriptor getIcon(int count) {
        // Keyed by count only, so clusters of equal size share one descriptor.
        BitmapDescriptor descriptor = mIconCache.get(count);
        if (descriptor != null) {
            return descriptor;
        }
        // The renderer is asked at most once per count until it is replaced. A null drawable falls
        // back to the circle.
        Drawable drawable = mClusterRender == null ? null : mClusterRender.getDrawAble(count);
        descriptor = BitmapDescriptorFactory.fromBitmap(drawCount(drawable, count));
        mIconCache.put(count, descriptor);
        return descriptor;
    }

    private Bitmap drawCount(Drawable drawable, int count) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // This is 36 dp in pixels, and never less than 1. For example, density 2.0 gives 72 px, so
        // the default circle is 72 by 72.
        int defaultSize = Math.max(1, Math.round(36 * density));
        // Drawables that report no intrinsic width or height get the default size on that side.
        int width = drawable == null || drawable.getIntrinsicWidth() <= 0 ? defaultSize : drawable.getIntrinsicWidth();
        int height = drawable == null || drawable.getIntrinsicHeight() <= 0 ? defaultSize : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        } else {
            Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
            circle.setColor(Color.argb(220, 33, 150, 243));
            // The circle fills the smaller side; with a 72 px bitmap its radius is 36.
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, circle);
        }
        // A single item over a renderer drawable gets no number. The default circle always shows
        // one, even 1.
        if (count > 1 || drawable == null) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
            // For a 72 px bitmap the text size is 72 / 2.5 = 28.8 px.
            text.setTextSize(Math.min(width, height) / 2.5f);
            Paint.FontMetrics fm = text.getFontMetrics();
            // Centres the glyphs vertically. Ascent is negative and larger than descent, so
            // subtracting their mean moves the baseline below the middle by half the text height.
            float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(String.valueOf(count), width / 2f, baseline, text);
        }
        return bitmap;
    }
}
