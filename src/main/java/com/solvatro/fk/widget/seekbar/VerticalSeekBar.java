/*
 * Measures and sizes the view with width and height swapped and draws through a rotated canvas, so
 * SeekBar lays out a horizontal track as long as this view's height. Touches bypass SeekBar's own
 * handling: trackTouch turns the touch's distance from the bottom into a progress value. mTracking
 * is set between down and up or cancel so that progress changes made during a drag reach the
 * caller as from the user. The caller's listener is kept in mListener. Progress callbacks reach it
 * through a wrapper registered on SeekBar, while onTouchEvent sends start and stop tracking
 * directly.
 */
package com.solvatro.fk.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.SeekBar;

/**
 * A SeekBar turned upright: the minimum is at the bottom, the maximum at the top. Width and
 * height are swapped for the underlying horizontal bar, which is drawn rotated by -90 degrees.
 */
public class VerticalSeekBar extends SeekBar {
    /**
     * Kept here so onTouchEvent can send start and stop tracking calls itself.
     */
    private OnSeekBarChangeListener mListener;
    /** True while a touch drags the thumb, so progress changes are reported as the user's. */
    private boolean mTracking;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
        if (listener == null) {
            super.setOnSeekBarChangeListener(null);
            return;
        }
        // Progress changes come from SeekBar; start/stop come from this class's own touch handling.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    // trackTouch changes progress through setProgress, which SeekBar reports with
                    // fromUser false, so mTracking turns such changes into user changes while a
                    // drag is in progress.
                    mListener.onProgressChanged(seekBar, progress, fromUser || mTracking);
                }
            }

            // Left empty because SeekBar's touch handling is bypassed; onTouchEvent sends these
            // calls to mListener instead.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // SeekBar is measured with the specs swapped, and the result is then swapped back, so the
        // view is tall while the inner bar measures itself as wide.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // SeekBar receives the swapped size, so its track length follows the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees points the bar's x axis upward, and the translation by
        // -getHeight() brings the drawing back into the view, so the bar's start (the minimum)
        // sits at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb position is computed for the swapped size, so refresh it.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent from taking over the later moves of this drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                mTracking = true;
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP falls through to here after its last trackTouch, so up and cancel end
                // a drag the same way.
                setPressed(false);
                mTracking = false;
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Maps the touch's height within the track (bottom = min, top = max) to the progress.
     */
    private void trackTouch(MotionEvent event) {
        // The inner bar's left and right paddings run along the vertical track, with the left one
        // at the bottom. For example, height 200 with both paddings 10 gives available 180; a
        // touch at y 110 gives fromBottom 80, scale 0.444, and with min 0 and max 100 a progress
        // of 44.
        int available = getHeight() - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            return;
        }
        float fromBottom = getHeight() - event.getY() - getPaddingLeft();
        float scale = Math.max(0f, Math.min(1f, fromBottom / available));
        int min = 0;
        // getMin exists from API 26 on; on older systems the minimum is taken as 0.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            min = getMin();
        }
        int progress = min + Math.round(scale * (getMax() - min));
        // Skipping an unchanged value avoids the extra onSizeChanged pass that setProgress
        // triggers.
        if (progress != getProgress()) {
            setProgress(progress);
        }
    }
}
