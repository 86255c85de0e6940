/*
 * Draws a payment result mark, a green circle with a tick after loadSuccess or a red circle with a
 * cross after loadFailure. Each call stores the status and invalidates, and onDraw scales the
 * circle, stroke and mark to the smaller padded side so the mark fits any size.
 */
package com.dorvoro.gps.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Payment result mark: a circle with a tick (loadSuccess) or a cross (loadFailure). Nothing is
 * drawn before either is called.
 */
public class PayStatusView extends View {
    private static final int STATUS_NONE = 0;
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_FAILURE = 2;

    private static final int COLOR_SUCCESS = Color.parseColor("#1AAD19");
    private static final int COLOR_FAILURE = Color.parseColor("#F24949");

    /**
     * Shared by the circle and the mark; stroke width and colour are set again on every draw.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mStatus = STATUS_NONE;

    public PayStatusView(Context context) {
        this(context, null);
    }

    public PayStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Round caps and joins give the tick and cross rounded ends and corners.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void loadSuccess() {
        mStatus = STATUS_SUCCESS;
        invalidate();
    }

    public void loadFailure() {
        mStatus = STATUS_FAILURE;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 80 dp, used when the parent sets no exact size; resolveSize keeps it
        // within an AT_MOST limit.
        int def = (int) (80 * getResources().getDisplayMetrics().density);
        int width = resolveSize(def, widthMeasureSpec);
        int height = resolveSize(def, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStatus == STATUS_NONE) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller padded side decides the size, so the circle stays round in a view that is
        // not square.
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        // Example: size 200 gives stroke 10 and radius 90; the stroke never goes below 2 px.
        float stroke = Math.max(2f, size / 20f);
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The stroke is drawn centred on the circle line, so the radius leaves room for it inside
        // the view.
        float r = size / 2f - stroke;
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mStatus == STATUS_SUCCESS ? COLOR_SUCCESS : COLOR_FAILURE);
        canvas.drawCircle(cx, cy, r, mPaint);

        mPath.reset();
        if (mStatus == STATUS_SUCCESS) {
            // Tick points are fractions of the radius measured from the centre, so the tick scales
            // with the circle.
            mPath.moveTo(cx - r * 0.45f, cy + r * 0.02f);
            mPath.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            mPath.lineTo(cx + r * 0.48f, cy - r * 0.3f);
        } else {
            // The cross runs 0.35 r each way from the centre along both diagonals.
            float d = r * 0.35f;
            mPath.moveTo(cx - d, cy - d);
            mPath.lineTo(cx + d, cy + d);
            mPath.moveTo(cx + d, cy - d);
            mPath.lineTo(cx - d, cy + d);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
