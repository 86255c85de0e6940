// Small replacement for MPAndroidChart v3.0.3 (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the app's calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

/**
 * Formats a percentage with one decimal and a trailing " %", e.g. 12.5 -> "12.5 %".
 */
public class PercentFormatter implements IAxisValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    public PercentFormatter() {
    }

    /**
     * MPAndroidChart's PercentFormatter also implements IValueFormatter, so it can format entry
     * values; this one formats axis values only.
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value) + " %";
    }
}
