// Small replacement for MPAndroidChart v3.0.3 (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the app's calls.
package com.github.mikephil.charting.highlight;

/**
 * A highlighted value. The app only clears highlights (passes null), so it carries nothing here.
 */
public class Highlight {
}
