// Stand-in for AMap's TextureMapView (com.amap.api:3dmap), which no registry here serves: a plain
// stand-in (the real map service is not available here). A plain view with no map tiles: it draws
// the markers, lines and circles of its AMap on a plain background with a simple projection
// around the camera, pans on drag, zooms on pinch or double tap, and passes marker taps on.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class TextureMapView extends FrameLayout {
    private static final String KEY_LAT = "amap.camera.lat";
    private static final String KEY_LNG = "amap.camera.lng";
    private static final String KEY_ZOOM = "amap.camera.zoom";

    private final AMap map;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private final Paint captionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean moving;
    private boolean destroyed;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        map = new AMap(this);
        captionPaint.setColor(Color.GRAY);
        captionPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomBy(1f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                moving = true;
                map.setCamera(map.apply(CameraUpdateFactory.scrollBy(dx, dy)), false);
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                moving = true;
                float delta = (float) (Math.log(detector.getScaleFactor()) / Math.log(2));
                CameraPosition c = map.getCameraPosition();
                map.setCamera(new CameraPosition(c.target, c.zoom + delta, c.tilt, c.bearing), false);
                return true;
            }
        });
    }

    /** Restores the camera kept by onSaveInstanceState(Bundle). */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG));
            map.setCamera(new CameraPosition(target, savedInstanceState.getFloat(KEY_ZOOM), 0f, 0f), true);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDouble(KEY_LAT, c.target.latitude);
        outState.putDouble(KEY_LNG, c.target.longitude);
        outState.putFloat(KEY_ZOOM, c.zoom);
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Empty in this stub, whereas the real view pauses its map rendering here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        // Only marks the view as destroyed in this stub, whereas the real view releases its map
        // and rendering resources here.
        destroyed = true;
    }

    public AMap getMap() {
        return map;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::onViewReady);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.layoutInfoWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
        canvas.drawText("地图示意（无地图服务）", 8 * getResources().getDisplayMetrics().density,
                getHeight() - 8 * getResources().getDisplayMetrics().density, captionPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleGestures.onTouchEvent(event);
        if (!scaleGestures.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moving) {
            moving = false;
            map.cameraChangeFinished();
        }
        return true;
    }

    private void zoomBy(float delta) {
        CameraPosition c = map.getCameraPosition();
        map.setCamera(new CameraPosition(c.target, c.zoom + delta, c.tilt, c.bearing), true);
    }
}
