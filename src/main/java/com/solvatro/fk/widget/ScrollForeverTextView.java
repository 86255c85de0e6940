/*
 * Runs the same setup from every constructor, making the view a single line that ellipsizes as a
 * marquee, repeats without limit and scrolls horizontally, then marks it selected. Because
 * isFocused always returns true, the marquee keeps running even while another view holds the real
 * focus.
 */
package com.solvatro.fk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line TextView whose text scrolls (marquee) without end, whether or not it has focus.
 */
public class ScrollForeverTextView extends AppCompatTextView {

    public ScrollForeverTextView(Context context) {
        super(context);
        init();
    }

    public ScrollForeverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollForeverTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // TextView also needs the selected state before it starts the marquee, and setting it here
        // starts scrolling as soon as text is laid out.
        setSelected(true);
    }

    /**
     * The marquee runs only while the view reports focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
