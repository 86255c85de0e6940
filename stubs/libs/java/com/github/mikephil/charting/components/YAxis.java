// Small replacement for MPAndroidChart v3.0.3 (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the app's calls.
package com.github.mikephil.charting.components;

/**
 * A vertical value axis (left or right of a bar chart).
 */
public class YAxis extends AxisBase {
}
