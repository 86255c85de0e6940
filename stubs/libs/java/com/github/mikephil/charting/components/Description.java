// Small replacement for MPAndroidChart v3.0.3 (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the app's calls.
package com.github.mikephil.charting.components;

/**
 * The chart's description label. It has no text here, so an enabled description draws nothing.
 */
public class Description extends ComponentBase {
}
