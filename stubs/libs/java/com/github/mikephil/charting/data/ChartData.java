// Small replacement for MPAndroidChart v3.0.3 (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Value label settings shared by the chart data classes.
 */
public abstract class ChartData {

    private float mValueTextSize = 13f;
    private int mValueTextColor = Color.BLACK;
    private IAxisValueFormatter mValueFormatter;

    /** Value label size in dp. */
    public void setValueTextSize(float size) {
        // Kept on the data here, whereas MPAndroidChart's setter copies it onto every data set.
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        mValueFormatter = f;
    }

    /** The formatter set, or null (values then show with up to one decimal). */
    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
