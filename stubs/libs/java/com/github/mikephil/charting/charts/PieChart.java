// Small replacement for MPAndroidChart v3.0.3 (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * A pie (donut) chart: one slice per entry, sized by its share of the total, coloured from the
 * data set, with value labels inside the slices or outside on lines.
 */
public class PieChart extends Chart<PieData> {

    private static final float HOLE_RADIUS_PERCENT = 50f;

    private boolean mUsePercentValues = false;
    private boolean mRotationEnabled = true;
    private boolean mDrawEntryLabels = true;
    private float mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows each value as its percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        // The flag is only stored, since this stub handles no touch. In MPAndroidChart, an enabled
        // pie spins as the user drags it.
        mRotationEnabled = enabled;
    }

    /** Draws each entry's label next to its value. */
    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
        invalidate();
    }

    /** Radius of the half-transparent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
        invalidate();
    }

    /** Angle where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle % 360f;
        invalidate();
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected boolean drawContent(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        if (set == null || set.getEntryCount() == 0) {
            return false;
        }
        int count = set.getEntryCount();
        float total = 0f;
        for (int i = 0; i < count; i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }

        // Value texts first: their size decides how much room the outside labels need.
        String[] texts = new String[count];
        mValuePaint.setTextSize(dp(mData.getValueTextSize()));
        mValuePaint.setColor(mData.getValueTextColor());
        float maxTextWidth = 0f;
        for (int i = 0; i < count; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float shown = mUsePercentValues && total > 0 ? Math.abs(e.getValue()) / total * 100f : e.getValue();
            String text = set.isDrawValuesEnabled() ? format(mData.getValueFormatter(), shown, null) : null;
            if (mDrawEntryLabels && e.getLabel() != null && e.getLabel().length() > 0) {
                text = text == null ? e.getLabel() : e.getLabel() + " " + text;
            }
            texts[i] = text;
            if (text != null) {
                maxTextWidth = Math.max(maxTextWidth, mValuePaint.measureText(text));
            }
        }

        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float part1 = set.getValueLinePart1Length();
        float part2 = set.getValueLinePart2Length();
        float textHeight = textHeight(mValuePaint);
        float radius;
        if (outside) {
            float byHeight = (area.height() / 2f - textHeight) / (1f + part1);
            float byWidth = (area.width() / 2f - maxTextWidth - dp(4f)) / (1f + part1 + part2);
            radius = Math.min(byHeight, byWidth);
        } else {
            radius = Math.min(area.width(), area.height()) / 2f;
        }
        radius = Math.max(dp(10f), radius);
        float cx = area.centerX();
        float cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        float[] starts = new float[count];
        float[] sweeps = new float[count];
        float angle = mRotationAngle;
        mSlicePaint.setStyle(Paint.Style.FILL);
        if (total <= 0f) {
            mSlicePaint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, mSlicePaint);
        } else {
            for (int i = 0; i < count; i++) {
                starts[i] = angle;
                sweeps[i] = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
                mSlicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweeps[i], true, mSlicePaint);
                angle += sweeps[i];
            }
        }

        // The gap between slices: white lines along the slice borders.
        if (set.getSliceSpace() > 0f && count > 1 && total > 0f) {
            // MPAndroidChart leaves the gap empty by shrinking each slice. This stub paints white
            // strokes over the borders, so the gap only matches a white background.
            mLinePaint.setColor(Color.WHITE);
            mLinePaint.setStrokeWidth(dp(set.getSliceSpace()));
            for (int i = 0; i < count; i++) {
                if (sweeps[i] <= 0f) {
                    continue;
                }
                double rad = Math.toRadians(starts[i]);
                canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(rad), cy + radius * (float) Math.sin(rad), mLinePaint);
            }
        }

        // The white hole and the half-transparent ring around it.
        if (mTransparentCircleRadiusPercent > HOLE_RADIUS_PERCENT) {
            mSlicePaint.setColor(Color.argb(105, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mSlicePaint);
        }
        mSlicePaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * HOLE_RADIUS_PERCENT / 100f, mSlicePaint);

        if (total <= 0f) {
            return true;
        }
        for (int i = 0; i < count; i++) {
            if (texts[i] == null || sweeps[i] <= 0f) {
                continue;
            }
            double mid = Math.toRadians(starts[i] + sweeps[i] / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            if (outside) {
                float r0 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r1 = radius * (1f + part1);
                float x1 = cx + r1 * cos;
                float y1 = cy + r1 * sin;
                boolean right = cos >= 0f;
                float x2 = x1 + (right ? 1f : -1f) * radius * part2;
                mLinePaint.setColor(Color.BLACK);
                mLinePaint.setStrokeWidth(dp(1f));
                canvas.drawLine(cx + r0 * cos, cy + r0 * sin, x1, y1, mLinePaint);
                canvas.drawLine(x1, y1, x2, y1, mLinePaint);
                mValuePaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(texts[i], x2 + (right ? dp(2f) : -dp(2f)), baselineFor(mValuePaint, y1), mValuePaint);
            } else {
                float hole = HOLE_RADIUS_PERCENT / 100f;
                float r = radius * (hole + (1f - hole) / 2f);
                mValuePaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(texts[i], cx + r * cos, baselineFor(mValuePaint, cy + r * sin), mValuePaint);
            }
        }
        return true;
    }
}
