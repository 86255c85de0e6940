/*
 * Draws a translucent black mask over the whole view with a window cut out for the crop frame,
 * then a thin white border and four thick corner marks on that frame. getFrameRect computes the
 * frame from the current size alone, so onDraw and callers asking for the crop area always agree.
 * It returns an empty rect until layout has given the view a size, and onDraw then draws nothing.
 */
package com.dorvoro.gps.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens everything but a centred frame, the part of the picture that is kept when cropping. The
 * frame is 80 % of the view's width and half as high (a licence plate with some margin), at most
 * 80 % of the view's height.
 */
public class FrameOverlayView extends View {
    /**
     * Alpha 150 black, filled over the mask path.
     */
    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused path, reset at each draw.
     */
    private final Path mMaskPath = new Path();

    public FrameOverlayView(Context context) {
        this(context, null);
    }

    public FrameOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths are in dp; with density 3 the border is 3 px and the corners 12 px.
        float density = getResources().getDisplayMetrics().density;
        mMaskPaint.setColor(Color.argb(150, 0, 0, 0));
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(1 * density);
        mCornerPaint.setColor(Color.WHITE);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(4 * density);
    }

    /**
     * The frame in this view's coordinates; empty while the view has no size.
     */
    public Rect getFrameRect() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return new Rect();
        }
        // Example 1080×1920: frame 864 wide, min(432, 1536) = 432 high, left 108, top 744. In a
        // short view the 80 % height cap wins and the frame is wider than twice its height.
        int frameWidth = Math.round(width * 0.8f);
        int frameHeight = Math.min(frameWidth / 2, Math.round(height * 0.8f));
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect frame = getFrameRect();
        if (frame.isEmpty()) {
            return;
        }
        mMaskPath.reset();
        // Even-odd fill leaves the inner rectangle unfilled, so the picture shows through the
        // frame.
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mMaskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mMaskPath.addRect(frame.left, frame.top, frame.right, frame.bottom, Path.Direction.CW);
        canvas.drawPath(mMaskPath, mMaskPaint);
        canvas.drawRect(frame, mFramePaint);

        // Corner arm length is a sixth of the shorter side, e.g. 432 / 6 = 72 px.
        float corner = Math.min(frame.width(), frame.height()) / 6f;
        drawCorner(canvas, frame.left, frame.top, corner, corner);
        drawCorner(canvas, frame.right, frame.top, -corner, corner);
        drawCorner(canvas, frame.left, frame.bottom, corner, -corner);
        drawCorner(canvas, frame.right, frame.bottom, -corner, -corner);
    }

    /**
     * Draws an L at (x, y); the signs of dx and dy point the arms inward from each corner.
     */
    private void drawCorner(Canvas canvas, float x, float y, float dx, float dy) {
        canvas.drawLine(x, y, x + dx, y, mCornerPaint);
        canvas.drawLine(x, y, x, y + dy, mCornerPaint);
    }
}
