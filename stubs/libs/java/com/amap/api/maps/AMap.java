// Stand-in for AMap's AMap controller (com.amap.api:3dmap), which no registry here serves: a plain
// stand-in (the real map service is not available here). It keeps the markers, lines, circles and
// camera the code sets and lets its TextureMapView draw them as plain shapes; no tiles, no
// traffic layer.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final Host host = new Host();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Tiananmen at zoom 10, AMap's default camera.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoMarker;
    private View infoView;
    private boolean viewReady;
    private boolean loadedReported;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
        this.mapType = type;
        view.invalidate();
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** onMapLoaded is called once, posted after the map view is attached to a window. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
        if (viewReady && !loadedReported) {
            view.post(this::reportLoaded);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(apply(update), true);
    }

    /** No animation here: the camera jumps, with the same callbacks as moveCamera. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, host);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The markers inside the visible region. */
    public List<Marker> getMapScreenMarkers() {
        LatLngBounds visible = getProjection().getVisibleRegion().latLngBounds;
        List<Marker> out = new ArrayList<>();
        for (Marker m : markers) {
            if (m.getPosition() != null && visible.contains(m.getPosition())) out.add(m);
        }
        return out;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, host);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    /** Removes every marker, line and circle (and the info window). */
    public void clear() {
        hideInfo();
        markers.clear();
        polylines.clear();
        circles.clear();
        view.invalidate();
    }

    // ---- used by TextureMapView ----

    void onViewReady() {
        viewReady = true;
        reportLoaded();
    }

    private void reportLoaded() {
        if (!loadedReported && mapLoadedListener != null && !view.isDestroyed()) {
            loadedReported = true;
            mapLoadedListener.onMapLoaded();
        }
    }

    void setCamera(CameraPosition position, boolean finished) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        LatLng target = position.target != null ? position.target : camera.target;
        camera = new CameraPosition(target, zoom, position.tilt, position.bearing);
        view.invalidate();
        view.requestLayout();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    }

    void cameraChangeFinished() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** A tap: the top clickable marker under it gets the click, otherwise the info window hides. */
    void onTap(float x, float y) {
        Marker hit = null;
        List<Marker> ordered = sortedMarkers();
        for (int i = ordered.size() - 1; i >= 0 && hit == null; i--) {
            Marker m = ordered.get(i);
            if (m.isClickable() && m.getPosition() != null && hitRect(m).contains((int) x, (int) y)) {
                hit = m;
            }
        }
        if (hit == null) {
            hideInfo();
            return;
        }
        if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) {
            hit.showInfoWindow();
        }
    }

    CameraPosition apply(CameraUpdate u) {
        switch (u.kind) {
            case CameraUpdate.TARGET:
                return new CameraPosition(u.target, camera.zoom, camera.tilt, camera.bearing);
            case CameraUpdate.TARGET_ZOOM:
                return new CameraPosition(u.target, u.zoom, camera.tilt, camera.bearing);
            case CameraUpdate.SCROLL: {
                Point centre = new Point(width() / 2 + Math.round(u.dx), height() / 2 + Math.round(u.dy));
                return new CameraPosition(getProjection().fromScreenLocation(centre), camera.zoom,
                        camera.tilt, camera.bearing);
            }
            default: {
                LatLngBounds b = u.bounds;
                if (Double.isNaN(b.southwest.latitude) || Double.isNaN(b.northeast.latitude)) {
                    return camera;
                }
                LatLng centre = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                        (b.southwest.longitude + b.northeast.longitude) / 2);
                double w = Math.max(1, width() - 2 * u.padding);
                double h = Math.max(1, height() - 2 * u.padding);
                // Latitude and longitude spans are both treated as plain degrees per pixel, with
                // no Mercator stretch, so at high latitudes the fitted zoom can differ from AMap's
                // Mercator-based fit.
                double need = Math.max((b.northeast.longitude - b.southwest.longitude) / w,
                        (b.northeast.latitude - b.southwest.latitude) / h);
                float zoom = MAX_ZOOM;
                if (need > 0) {
                    zoom = (float) (Math.log(360.0 / (256.0 * density() * need)) / Math.log(2));
                }
                return new CameraPosition(centre, zoom, camera.tilt, camera.bearing);
            }
        }
    }

    void draw(Canvas canvas) {
        Projection projection = getProjection();
        float density = density();
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? Color.rgb(59, 74, 53) : Color.rgb(242, 239, 233));
        drawGrid(canvas, projection, density);

        paint.setStyle(Paint.Style.FILL);
        for (Circle c : circles) {
            if (c.getCenter() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(c.getCenter());
            // Metres are turned into degrees at a flat 111320 per degree, so the drawn circle size
            // ignores latitude, unlike AMap, which draws the true ground radius.
            float r = (float) (c.getRadius() / 111320.0 / Projection.degreesPerPixel(camera.zoom, density));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(c.getFillColor());
            canvas.drawCircle(p.x, p.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(c.getStrokeWidth());
            paint.setColor(c.getStrokeColor());
            canvas.drawCircle(p.x, p.y, r, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : polylines) {
            PolylineOptions o = line.getOptions();
            List<LatLng> points = o.getPoints();
            paint.setStrokeWidth(o.getWidth());
            int color = lineColor(o);
            for (int i = 0; i + 1 < points.size(); i++) {
                List<Integer> colors = o.getColorValues();
                paint.setColor(colors != null && !colors.isEmpty()
                        ? colors.get(Math.min(i, colors.size() - 1)) : color);
                Point a = projection.toScreenLocation(points.get(i));
                Point b = projection.toScreenLocation(points.get(i + 1));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }

        for (Marker m : sortedMarkers()) {
            if (m.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(m.getPosition());
            Bitmap icon = icon(m);
            if (icon != null) {
                MarkerOptions o = m.getOptions();
                float ax = o.getAnchorU() * icon.getWidth();
                float ay = o.getAnchorV() * icon.getHeight();
                Matrix matrix = new Matrix();
                matrix.setTranslate(p.x - ax, p.y - ay);
                // AMap turns markers anticlockwise by the rotate angle.
                matrix.postRotate(-m.getRotateAngle(), p.x, p.y);
                canvas.drawBitmap(icon, matrix, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(230, 60, 50));
                canvas.drawCircle(p.x, p.y, 6 * density, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, 6 * density, paint);
            }
        }
    }

    /** Puts the shown info window above its marker. */
    void layoutInfoWindow() {
        if (infoView == null || infoMarker == null || infoMarker.getPosition() == null) {
            return;
        }
        Point p = getProjection().toScreenLocation(infoMarker.getPosition());
        Bitmap icon = icon(infoMarker);
        int iconHeight = icon != null ? icon.getHeight() : Math.round(12 * density());
        float anchorV = icon != null ? infoMarker.getOptions().getAnchorV() : 0.5f;
        int w = infoView.getMeasuredWidth();
        int h = infoView.getMeasuredHeight();
        int left = p.x - w / 2;
        int top = Math.round(p.y - anchorV * iconHeight) - h;
        infoView.layout(left, top, left + w, top + h);
    }

    private void drawGrid(Canvas canvas, Projection projection, float density) {
        double dpp = Projection.degreesPerPixel(camera.zoom, density);
        double step = Math.pow(10, Math.ceil(Math.log10(dpp * 96 * density)));
        LatLng topLeft = projection.fromScreenLocation(new Point(0, 0));
        LatLng bottomRight = projection.fromScreenLocation(new Point(width(), height()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(mapType == MAP_TYPE_SATELLITE ? Color.rgb(80, 96, 72) : Color.rgb(224, 220, 210));
        for (double lng = Math.floor(topLeft.longitude / step) * step; lng <= bottomRight.longitude; lng += step) {
            int x = projection.toScreenLocation(new LatLng(camera.target.latitude, lng)).x;
            canvas.drawLine(x, 0, x, height(), paint);
        }
        for (double lat = Math.floor(bottomRight.latitude / step) * step; lat <= topLeft.latitude; lat += step) {
            int y = projection.toScreenLocation(new LatLng(lat, camera.target.longitude)).y;
            canvas.drawLine(0, y, width(), y, paint);
        }
    }

    /**
     * A textured line is drawn in one solid colour: the opaque centre pixel of the texture, or a
     * fixed blue when the texture has no bitmap. AMap repeats the texture along the line instead.
     */
    private int lineColor(PolylineOptions o) {
        BitmapDescriptor texture = o.getCustomTexture();
        Bitmap bitmap = texture != null ? texture.getBitmap() : null;
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) | 0xFF000000;
        }
        return texture != null ? Color.rgb(40, 120, 240) : o.getColor();
    }

    private static Bitmap icon(Marker m) {
        List<BitmapDescriptor> icons = m.getIcons();
        return icons.isEmpty() ? null : icons.get(0).getBitmap();
    }

    private android.graphics.Rect hitRect(Marker m) {
        Point p = getProjection().toScreenLocation(m.getPosition());
        Bitmap icon = icon(m);
        int slop = Math.round(8 * density());
        if (icon == null) {
            return new android.graphics.Rect(p.x - 2 * slop, p.y - 2 * slop, p.x + 2 * slop, p.y + 2 * slop);
        }
        int left = Math.round(p.x - m.getOptions().getAnchorU() * icon.getWidth());
        int top = Math.round(p.y - m.getOptions().getAnchorV() * icon.getHeight());
        return new android.graphics.Rect(left - slop, top - slop,
                left + icon.getWidth() + slop, top + icon.getHeight() + slop);
    }

    private List<Marker> sortedMarkers() {
        List<Marker> list = new ArrayList<>(markers);
        Collections.sort(list, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return list;
    }

    private void hideInfo() {
        if (infoView != null) {
            view.removeView(infoView);
        }
        infoView = null;
        infoMarker = null;
    }

    private int width() {
        int w = view.getWidth();
        return w > 0 ? w : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        int h = view.getHeight();
        return h > 0 ? h : view.getResources().getDisplayMetrics().heightPixels;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** What markers and circles report back to. */
    private final class Host implements OverlayHost {
        @Override
        public void onOverlayChanged() {
            view.invalidate();
            if (infoMarker != null) {
                view.requestLayout();
            }
        }

        @Override
        public void onOverlayRemoved(Object overlay) {
            if (overlay == infoMarker) {
                hideInfo();
            }
            markers.remove(overlay);
            polylines.remove(overlay);
            circles.remove(overlay);
            view.invalidate();
        }

        @Override
        public boolean showInfoWindow(Marker marker) {
            // With no adapter, or when both adapter methods return null, nothing is shown here.
            // AMap shows its default window with the marker's title and snippet in that case.
            if (infoWindowAdapter == null || !markers.contains(marker)) {
                return false;
            }
            View content = infoWindowAdapter.getInfoWindow(marker);
            if (content == null) {
                // The contents view is added bare here, with no frame around it; AMap wraps
                // getInfoContents in its default info window background.
                content = infoWindowAdapter.getInfoContents(marker);
            }
            if (content == null) {
                return false;
            }
            if (content != infoView) {
                hideInfo();
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                view.addView(content, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                infoView = content;
            }
            infoMarker = marker;
            view.requestLayout();
            return true;
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker == infoMarker) {
                hideInfo();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == infoMarker && infoView != null;
        }
    }
}
