// Small replacement for IndicatorSeekBar 2.1.x (com.github.warkiz.widget:indicatorseekbar, not served by the registries
// here), written from the app's calls.
package com.warkiz.widget;

/**
 * What onSeeking reports: the new progress and whether the user moved the thumb.
 */
public class SeekParams {

    /**
     * Only progress and fromUser are kept here; the library's SeekParams also has seekBar,
     * progressFloat, thumbPosition and tickText.
     */
    public int progress;
    public boolean fromUser;

    SeekParams(int progress, boolean fromUser) {
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
