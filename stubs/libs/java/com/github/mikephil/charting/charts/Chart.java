// Small replacement for MPAndroidChart v3.0.3 (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the charts: holds the data, description, legend and extra offsets, draws the legend
 * and leaves the rest of the content area to the subclass.
 */
public abstract class Chart<T extends ChartData> extends View {

    private static final String NO_DATA_TEXT = "暂无数据";

    protected T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private float mExtraLeft;
    private float mExtraTop;
    private float mExtraRight;
    private float mExtraBottom;
    private Highlight[] mIndicesToHighlight;

    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.#");

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Extra space around the chart content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
        invalidate();
    }

    /** Sets the highlighted values; null clears them. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    /** Redraws the chart (the data is drawn at once, without the growing animation). */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Highlights are never drawn in this stub: MPAndroidChart draws highlighted values, and
        // for a pie it pushes the selected slice outward.
        RectF area = new RectF(getPaddingLeft() + dp(mExtraLeft), getPaddingTop() + dp(mExtraTop),
                getWidth() - getPaddingRight() - dp(mExtraRight), getHeight() - getPaddingBottom() - dp(mExtraBottom));
        if (mData == null) {
            drawCenteredInfo(canvas, area);
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegendEntries(labels, colors);
        drawLegend(canvas, area, labels, colors);
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        if (!drawContent(canvas, area)) {
            drawCenteredInfo(canvas, area);
        }
    }

    /**
     * Draws the data into the given area. Returns false when there is nothing to draw.
     */
    protected abstract boolean drawContent(Canvas canvas, RectF area);

    /** Adds one legend label and colour per legend entry. */
    protected abstract void collectLegendEntries(List<String> labels, List<Integer> colors);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Formats a value with the given formatter, or with up to one decimal when there is none. */
    protected String format(IAxisValueFormatter formatter, float value, AxisBase axis) {
        if (formatter != null) {
            return formatter.getFormattedValue(value, axis);
        }
        return mDefaultFormat.format(value);
    }

    protected static float textHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Baseline that centres the paint's text vertically on centerY. */
    protected static float baselineFor(Paint paint, float centerY) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2f;
    }

    private void drawCenteredInfo(Canvas canvas, RectF area) {
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextSize(dp(12f));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, baselineFor(mInfoPaint, getHeight() / 2f), mInfoPaint);
    }

    /**
     * Draws the legend by its alignment and orientation; unless it is drawn inside, the area
     * shrinks by the space it takes.
     */
    private void drawLegend(Canvas canvas, RectF area, List<String> labels, List<Integer> colors) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<String> texts = new ArrayList<>();
        List<Integer> forms = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            if (label != null && label.length() > 0) {
                texts.add(label);
                forms.add(colors.get(i));
            }
        }
        if (texts.isEmpty()) {
            return;
        }
        mLegendPaint.setTextSize(dp(mLegend.getTextSize()));
        mLegendPaint.setColor(Color.BLACK);
        mLegendPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = dp(8f);
        float formToText = dp(4f);
        float xSpace = dp(mLegend.getXEntrySpace());
        float ySpace = dp(3f);
        float lineHeight = Math.max(formSize, textHeight(mLegendPaint));
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;

        float[] widths = new float[texts.size()];
        for (int i = 0; i < texts.size(); i++) {
            widths[i] = formSize + formToText + mLegendPaint.measureText(texts.get(i));
        }
        // Entries per line: one each when vertical, otherwise wrapped at the area width.
        List<int[]> lines = new ArrayList<>();
        List<Float> lineWidths = new ArrayList<>();
        int start = 0;
        float lineWidth = 0;
        for (int i = 0; i < texts.size(); i++) {
            float add = (i == start ? 0 : xSpace) + widths[i];
            if (i > start && (vertical || lineWidth + add > area.width())) {
                lines.add(new int[]{start, i});
                lineWidths.add(lineWidth);
                start = i;
                lineWidth = widths[i];
            } else {
                lineWidth += add;
            }
        }
        lines.add(new int[]{start, texts.size()});
        lineWidths.add(lineWidth);
        float blockWidth = 0;
        for (float w : lineWidths) {
            blockWidth = Math.max(blockWidth, w);
        }
        float blockHeight = lines.size() * lineHeight + (lines.size() - 1) * ySpace;

        float top;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                top = area.top;
                break;
            case CENTER:
                top = area.centerY() - blockHeight / 2f;
                break;
            default:
                top = area.bottom - blockHeight;
                break;
        }
        Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int l = 0; l < lines.size(); l++) {
            float width = vertical ? blockWidth : lineWidths.get(l);
            float x;
            switch (mLegend.getHorizontalAlignment()) {
                case RIGHT:
                    x = area.right - width;
                    break;
                case CENTER:
                    x = area.centerX() - width / 2f;
                    break;
                default:
                    x = area.left;
                    break;
            }
            float centerY = top + l * (lineHeight + ySpace) + lineHeight / 2f;
            int[] range = lines.get(l);
            for (int i = range[0]; i < range[1]; i++) {
                formPaint.setColor(forms.get(i));
                canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, formPaint);
                canvas.drawText(texts.get(i), x + formSize + formToText, baselineFor(mLegendPaint, centerY), mLegendPaint);
                x += widths[i] + xSpace;
            }
        }
        if (mLegend.isDrawInsideEnabled()) {
            return;
        }
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                area.top += blockHeight + 2 * ySpace;
                break;
            case BOTTOM:
                area.bottom -= blockHeight + 2 * ySpace;
                break;
            default:
                if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                    area.left += blockWidth + xSpace;
                } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                    area.right -= blockWidth + xSpace;
                }
                break;
        }
    }
}
