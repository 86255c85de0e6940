/*
 * A LinearLayout that is always vertical, whatever orientation the XML sets; it adds no sliding or
 * other behaviour of its own.
 */
package com.dorvoro.gps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical container of the control screen: the tool bar (which the screen may remove) above the
 * node tree and the vehicle list.
 */
public class SlidingUpLayout extends LinearLayout {

    public SlidingUpLayout(Context context) {
        this(context, null);
    }

    public SlidingUpLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and setOrientation after super overrides any orientation
     * attribute.
     */
    public SlidingUpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
