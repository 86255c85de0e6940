// Small replacement for MPAndroidChart v3.0.3 (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;
import java.util.TreeSet;

/**
 * A bar chart: bars scaled to the largest value, value labels, a left/right value axis and x
 * labels from the x axis' value formatter.
 */
public class BarChart extends Chart<BarData> {

    /**
     * Bar width is fixed here at 0.85 x units, MPAndroidChart's default; the library reads it from
     * BarData, where setBarWidth can change it.
     */
    private static final float BAR_WIDTH = 0.85f;

    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mPinchZoom = false;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mDrawGridBackground = false;

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final XAxis mXAxis = new XAxis();

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws a grey shadow behind each bar over the full height. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
        invalidate();
    }

    /** Draws value labels above the bars (true) or inside their tops (false). */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
        invalidate();
    }

    /**
     * Pinch and double-tap zoom are only stored in this stub, which handles no gestures;
     * MPAndroidChart zooms and drags the chart on touch.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (IBarDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    @Override
    protected boolean drawContent(Canvas canvas, RectF area) {
        List<IBarDataSet> sets = mData.getDataSets();
        float yMin = 0f;
        float yMax = 0f;
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        boolean drawValues = false;
        TreeSet<Float> xs = new TreeSet<>();
        for (IBarDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                xs.add(e.getX());
            }
            drawValues |= set.isDrawValuesEnabled() && set.getEntryCount() > 0;
        }
        if (xs.isEmpty()) {
            return false;
        }
        if (yMax == yMin) {
            yMax = yMin + 1f;
        }

        // Value axis labels, evenly spaced from the lowest to the highest value.
        int yLabelCount = mAxisLeft.getLabelCount();
        String[] yLabels = new String[yLabelCount];
        float[] yValues = new float[yLabelCount];
        for (int i = 0; i < yLabelCount; i++) {
            yValues[i] = yMin + (yMax - yMin) * i / (yLabelCount - 1);
            yLabels[i] = format(mAxisLeft.getValueFormatter(), yValues[i], mAxisLeft);
        }
        if (mAxisLeft.isEnabled()) {
            area.left += labelsWidth(yLabels, mAxisLeft) + dp(4f);
        }
        if (mAxisRight.isEnabled()) {
            area.right -= labelsWidth(yLabels, mAxisRight) + dp(4f);
        }
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        boolean labelsBottom = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED;
        boolean labelsTop = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED;
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabelHeight = textHeight(mTextPaint) + dp(4f);
        float axisLine = dp(mXAxis.getAxisLineWidth());
        if (mXAxis.isEnabled()) {
            if (labelsBottom) {
                area.bottom -= xLabelHeight + axisLine / 2f;
            }
            if (labelsTop) {
                area.top += xLabelHeight + axisLine / 2f;
            }
        }
        mTextPaint.setTextSize(dp(mData.getValueTextSize()));
        float valueHeight = textHeight(mTextPaint);
        if (drawValues && mDrawValueAboveBar) {
            area.top += valueHeight + dp(2f);
        }
        if (area.width() <= 0 || area.height() <= 0) {
            return true;
        }

        float xFrom = xMin - 0.5f;
        float xRange = (xMax + 0.5f) - xFrom;
        float yRange = yMax - yMin;

        if (mDrawGridBackground) {
            mBarPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(area, mBarPaint);
        }
        mLinePaint.setStrokeWidth(dp(0.5f));
        mLinePaint.setColor(Color.rgb(221, 221, 221));
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            for (float v : yValues) {
                float y = area.bottom - (v - yMin) / yRange * area.height();
                canvas.drawLine(area.left, y, area.right, y, mLinePaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float x : xs) {
                float px = area.left + (x - xFrom) / xRange * area.width();
                canvas.drawLine(px, area.top, px, area.bottom, mLinePaint);
            }
        }

        // Bars and their value labels.
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = area.left + (e.getX() - BAR_WIDTH / 2f - xFrom) / xRange * area.width();
                float right = area.left + (e.getX() + BAR_WIDTH / 2f - xFrom) / xRange * area.width();
                float top = area.bottom - (Math.max(e.getY(), 0f) - yMin) / yRange * area.height();
                float bottom = area.bottom - (Math.min(e.getY(), 0f) - yMin) / yRange * area.height();
                if (mDrawBarShadow) {
                    // The shadow colour is fixed here at MPAndroidChart's default grey; the
                    // library takes it from the data set's bar shadow colour.
                    mBarPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, area.top, right, area.bottom, mBarPaint);
                }
                mBarPaint.setColor(set.getColor(i));
                canvas.drawRect(left, top, right, bottom, mBarPaint);
                if (set.isDrawValuesEnabled()) {
                    String text = format(mData.getValueFormatter(), e.getY(), null);
                    if (text != null) {
                        float baseline;
                        if (mDrawValueAboveBar) {
                            baseline = e.getY() >= 0 ? top - dp(2f) - mTextPaint.getFontMetrics().descent
                                    : bottom + dp(2f) - mTextPaint.getFontMetrics().ascent;
                        } else {
                            baseline = e.getY() >= 0 ? top + dp(2f) - mTextPaint.getFontMetrics().ascent
                                    : bottom - dp(2f) - mTextPaint.getFontMetrics().descent;
                        }
                        canvas.drawText(text, (left + right) / 2f, baseline, mTextPaint);
                    }
                }
            }
        }

        // Value axes.
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(dp(1f));
        if (mAxisLeft.isEnabled()) {
            drawYAxis(canvas, area, yValues, yLabels, yMin, yRange, mAxisLeft, true);
        }
        if (mAxisRight.isEnabled()) {
            drawYAxis(canvas, area, yValues, yLabels, yMin, yRange, mAxisRight, false);
        }

        // X axis line and labels; with more x values than the label count only every n-th gets one.
        if (mXAxis.isEnabled()) {
            mLinePaint.setColor(Color.GRAY);
            mLinePaint.setStrokeWidth(axisLine);
            boolean inside = pos == XAxis.XAxisPosition.TOP_INSIDE || pos == XAxis.XAxisPosition.BOTTOM_INSIDE;
            float lineY = labelsTop || pos == XAxis.XAxisPosition.TOP_INSIDE ? area.top : area.bottom;
            canvas.drawLine(area.left, lineY, area.right, lineY, mLinePaint);
            if (pos == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawLine(area.left, area.bottom, area.right, area.bottom, mLinePaint);
            }
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            int step = (int) Math.ceil(xs.size() / (double) mXAxis.getLabelCount());
            int index = 0;
            for (float x : xs) {
                if (index++ % Math.max(1, step) != 0) {
                    continue;
                }
                String label = format(mXAxis.getValueFormatter(), x, mXAxis);
                if (label == null) {
                    continue;
                }
                float px = area.left + (x - xFrom) / xRange * area.width();
                if (labelsBottom) {
                    float cy = area.bottom + axisLine / 2f + xLabelHeight / 2f;
                    canvas.drawText(label, px, baselineFor(mTextPaint, cy), mTextPaint);
                }
                if (labelsTop) {
                    float cy = area.top - axisLine / 2f - xLabelHeight / 2f;
                    canvas.drawText(label, px, baselineFor(mTextPaint, cy), mTextPaint);
                }
                if (inside) {
                    float cy = pos == XAxis.XAxisPosition.TOP_INSIDE ? area.top + xLabelHeight / 2f
                            : area.bottom - xLabelHeight / 2f;
                    canvas.drawText(label, px, baselineFor(mTextPaint, cy), mTextPaint);
                }
            }
        }
        return true;
    }

    private float labelsWidth(String[] labels, YAxis axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (String label : labels) {
            if (label != null) {
                width = Math.max(width, mTextPaint.measureText(label));
            }
        }
        return width;
    }

    private void drawYAxis(Canvas canvas, RectF area, float[] values, String[] labels, float yMin, float yRange,
                           YAxis axis, boolean left) {
        float x = left ? area.left : area.right;
        canvas.drawLine(x, area.top, x, area.bottom, mLinePaint);
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < values.length; i++) {
            if (labels[i] == null) {
                continue;
            }
            float y = area.bottom - (values[i] - yMin) / yRange * area.height();
            canvas.drawText(labels[i], left ? x - dp(4f) : x + dp(4f), baselineFor(mTextPaint, y), mTextPaint);
        }
    }
}
