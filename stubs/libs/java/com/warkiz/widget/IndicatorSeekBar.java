// Small replacement for IndicatorSeekBar 2.1.x (com.github.warkiz.widget:indicatorseekbar, not served by the registries
// here), written from the app's calls.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal seek bar with the progress shown above the thumb. The range is 0 to 100 unless
 * the layout sets android:min / android:max; android:progress sets the start value.
 * Touching or dragging moves the thumb (whole numbers); every change is reported to onSeeking.
 */
public class IndicatorSeekBar extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private float mMin = 0f;
    private float mMax = 100f;
    private float mProgress = 0f;
    private OnSeekChangeListener mListener;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            // This reads android:min, android:max and android:progress. IndicatorSeekBar 2.x takes
            // its range and start from its own isb_min, isb_max and isb_progress attributes, which
            // are ignored here, so such a layout gets 0 to 100 starting at 0.
            mMin = attrs.getAttributeIntValue(ANDROID_NS, "min", 0);
            mMax = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
            if (mMax <= mMin) {
                mMax = mMin + 1;
            }
            mProgress = clamp(attrs.getAttributeIntValue(ANDROID_NS, "progress", (int) mMin));
        }
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mThumbPaint.setColor(0xFFFF4081);
        mTextPaint.setColor(0xFFFF4081);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12f * context.getResources().getDisplayMetrics().scaledDensity);
        mProgress = clamp(mProgress);
        setClickable(true);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    /** Moves the thumb (kept within the range) and reports the change. */
    public synchronized void setProgress(float progress) {
        updateProgress(progress, false);
    }

    /** The progress rounded to a whole number. */
    public int getProgress() {
        return Math.round(mProgress);
    }

    private float clamp(float value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    private void updateProgress(float progress, boolean fromUser) {
        float value = clamp(progress);
        if (value == mProgress) {
            return;
        }
        mProgress = value;
        invalidate();
        if (mListener != null) {
            mListener.onSeeking(new SeekParams(getProgress(), fromUser));
        }
    }

    private float thumbRadius() {
        return 8f * mDensity;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int wantedHeight = (int) (fm.descent - fm.ascent + thumbRadius() * 2 + 8f * mDensity)
                + getPaddingTop() + getPaddingBottom();
        int wantedWidth = (int) (200f * mDensity) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = trackLeft();
        float right = trackRight();
        float radius = thumbRadius();
        float centerY = getHeight() - getPaddingBottom() - radius - 2f * mDensity;
        float ratio = (mProgress - mMin) / (mMax - mMin);
        float thumbX = left + (right - left) * ratio;

        mTrackPaint.setStrokeWidth(2f * mDensity);
        mTrackPaint.setColor(0xFFD7D7D7);
        canvas.drawLine(left, centerY, right, centerY, mTrackPaint);
        mTrackPaint.setColor(0xFFFF4081);
        canvas.drawLine(left, centerY, thumbX, centerY, mTrackPaint);
        canvas.drawCircle(thumbX, centerY, radius, mThumbPaint);
        // Only the whole-number value is drawn above the thumb, with no bubble indicator or tick
        // marks as the library draws.
        canvas.drawText(String.valueOf(getProgress()), thumbX, centerY - radius - 4f * mDensity
                - mTextPaint.getFontMetrics().descent, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                updateProgress(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    updateProgress(progressAt(event.getX()), true);
                    performClick();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The whole-number progress under x. */
    private float progressAt(float x) {
        float left = trackLeft();
        float right = trackRight();
        float ratio = right > left ? (x - left) / (right - left) : 0f;
        ratio = Math.max(0f, Math.min(1f, ratio));
        // Touch input always snaps to whole numbers, whereas the library can report float progress
        // when isb_progress_value_float is set.
        return Math.round(mMin + ratio * (mMax - mMin));
    }
}
