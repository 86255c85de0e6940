// Small replacement for IndicatorSeekBar 2.1.x (com.github.warkiz.widget:indicatorseekbar, not served by the registries
// here), written from the app's calls.
package com.warkiz.widget;

/**
 * Told about progress changes and about the start and the end of a touch.
 */
public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
