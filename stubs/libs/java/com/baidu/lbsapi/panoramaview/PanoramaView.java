// Stand-in for Baidu's PanoramaView (com.baidu.lbsyun:BaiduMapSDK_Panorama), which no registry here
// serves: a plain stand-in. There is no panorama service here, so every setPanorama ends, posted
// on the main thread, in onLoadPanoramaBegin then onLoadPanoramaError("no panorama data"), and the
// view shows a plain dark area.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanoramaView extends FrameLayout {

    public enum ImageDefinition {
        ImageDefinitionLow, ImageDefinitionMiddle, ImageDefinitionHigh
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PanoramaViewListener listener;
    private ImageDefinition imageLevel = ImageDefinition.ImageDefinitionMiddle;
    private double longitude;
    private double latitude;
    private boolean paused;
    private boolean destroyed;

    public PanoramaView(Context context) {
        this(context, null);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(48, 48, 48));
        textPaint.setColor(Color.LTGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    public void setPanoramaImageLevel(ImageDefinition level) {
        this.imageLevel = level;
    }

    /** Longitude first, then latitude, as Baidu's API takes them. */
    public void setPanorama(double longitude, double latitude, int coordType) {
        // coordType is not used in this stub. Baidu's view reads the point in the coordinate
        // system that coordType names.
        this.longitude = longitude;
        this.latitude = latitude;
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            listener.onLoadPanoramaBegin();
            listener.onLoadPanoramaError("no panorama data");
        });
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText("暂无全景数据", getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
