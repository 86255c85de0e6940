// Small replacement for MPAndroidChart v3.0.3 (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the app's calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Common axis settings: grid lines, label count, label formatter, axis line width (dp).
 */
public abstract class AxisBase extends ComponentBase {

    private boolean mDrawGridLines = true;
    private int mLabelCount = 6;
    private IAxisValueFormatter mAxisValueFormatter;
    private float mAxisLineWidth = 1f;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        mAxisValueFormatter = f;
    }

    /** The formatter set, or null (labels then show the plain value). */
    public IAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    public void setAxisLineWidth(float width) {
        // The width stays in dp as given, whereas MPAndroidChart converts it to pixels in this
        // setter.
        mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }
}
