/*
 * Turns bar x positions into labels by truncating the float to an index into the given list; for
 * example, 1.0 maps to the second name. Indexes at or beyond the list size yield null.
 */
package com.dorvoro.gps.ui.home;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class OffLineValueFormatter implements IAxisValueFormatter {
    private ArrayList<String> mXValues;

    public OffLineValueFormatter(ArrayList<String> xValues) {
        mXValues = xValues;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        if (index < mXValues.size()) {
            return mXValues.get((int) value);
        }
        return null;
    }
}
