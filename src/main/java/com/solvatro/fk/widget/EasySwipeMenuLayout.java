/*
 * A ViewGroup that slides a row sideways by its own scroll offset: scrollX 0 is closed, and
 * scrollX equal to the menu's measured width is open; because the menu is laid out just past the
 * right edge, scrolling left by that width brings it into view. Touch handling decides when a
 * horizontal move becomes a drag, takes the gesture from children and the parent list, follows the
 * finger between 0 and the menu width, and on release animates with an OverScroller to fully open
 * or closed. computeScroll steps that animation each frame.
 */
package com.solvatro.fk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

/**
 * A list row with a menu behind its right edge. The first child is the content (as wide as this
 * layout), the second the menu (its own width, the content's height), laid out just right of the
 * content. Dragging the row left reveals the menu; releasing past half of it opens it, otherwise
 * it closes. While open, a tap on the content closes it. Padding and child margins are not used.
 */
public class EasySwipeMenuLayout extends ViewGroup {
    private static final int SETTLE_DURATION = 250;

    /**
     * Distance in pixels a finger may move before the motion counts as a drag.
     */
    private final int mTouchSlop;
    private final OverScroller mScroller;
    private boolean mCanLeftSwipe = true;
    /**
     * True from the moment a drag starts until the finger lifts or the gesture is cancelled; while
     * it is set, onInterceptTouchEvent claims the events, so children get ACTION_CANCEL.
     */
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mLastX;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new OverScroller(context);
    }

    /**
     * Turns the left swipe (which reveals the menu) on or off. Adapters call this on every bind,
     * so it also closes the menu at once: a recycled row never shows up open.
     */
    public void setCanLeftSwipe(boolean canLeftSwipe) {
        mCanLeftSwipe = canLeftSwipe;
        closeQuickly();
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        if (content == null) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            return;
        }
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // An EXACTLY width wins; otherwise the content's natural width is used.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : content.getMeasuredWidth();
        // resolveSize caps the content height to the spec; for example, AT_MOST 200 with content
        // 120 gives 120.
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        View menu = getMenuView();
        if (menu != null && menu.getVisibility() != GONE) {
            LayoutParams lp = menu.getLayoutParams();
            // A fixed lp.width is honoured; MATCH_PARENT and WRAP_CONTENT, both negative, measure
            // the menu at its natural width.
            int menuWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getContentView();
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        View menu = getMenuView();
        if (menu != null && menu.getVisibility() != GONE) {
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
        // If the menu shrank while open, the offset is cut back to its new width, e.g. from 300 to
        // 200; a GONE menu closes the row.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Resetting here as well as in onTouchEvent means a fresh gesture starts clean
                // even when a child takes the down event.
                onDown(ev);
                // While open, a press on the visible part of the content only closes the menu.
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && shouldStartDrag(ev)) {
                    // Once a drag starts, returning true takes the rest of the gesture away from
                    // the child under the finger.
                    startDrag(ev);
                }
                return mDragging;
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                if (isClickable()) {
                    super.onTouchEvent(ev);
                }
                // Down is always consumed, so this view receives the following move and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && shouldStartDrag(ev)) {
                    startDrag(ev);
                    // Clears any press so the drag does not also end as a click or long press.
                    cancelPress(ev);
                }
                if (mDragging) {
                    // Moving the finger left gives a positive dx and a larger scroll; e.g. going
                    // from 500 to 480 adds 20, clamped to the menu width.
                    float dx = mLastX - ev.getX();
                    mLastX = ev.getX();
                    scrollTo(clamp(getScrollX() + Math.round(dx)), 0);
                    return true;
                }
                return !isClickable() || super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    settle();
                    return true;
                }
                // A tap without a drag on an open row closes it, and the press is cancelled so no
                // click fires.
                if (getScrollX() > 0) {
                    cancelPress(ev);
                    smoothScrollTo(0);
                    return true;
                }
                if (isClickable()) {
                    return super.onTouchEvent(ev);
                }
                // Not clickable itself: pass the tap to the row (e.g. a list's item view).
                clickAncestor();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still settles, so the row never rests half open.
                if (mDragging) {
                    mDragging = false;
                    settle();
                }
                if (isClickable()) {
                    super.onTouchEvent(ev);
                }
                return true;
            default:
                return isClickable() ? super.onTouchEvent(ev) : true;
        }
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastX = mDownX;
        mDragging = false;
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    /**
     * A mostly horizontal move past the touch slop: leftwards to open (when allowed), either way
     * once open.
     */
    private boolean shouldStartDrag(MotionEvent ev) {
        if (getMenuWidth() == 0) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Example: with a slop of 24, a move of -30 across and 10 down starts a drag; 20 across,
        // or 30 across with 40 down, does not.
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        if (getScrollX() > 0) {
            return true;
        }
        return mCanLeftSwipe && dx < 0;
    }

    private void startDrag(MotionEvent ev) {
        mDragging = true;
        mLastX = ev.getX();
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps the parent, such as a list, from taking the gesture back for its own
            // scrolling.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void cancelPress(MotionEvent ev) {
        if (isClickable()) {
            // A copy of the event turned into ACTION_CANCEL ends the press handling in
            // View.onTouchEvent; the copy is recycled after use.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        setPressed(false);
    }

    private void clickAncestor() {
        ViewParent parent = getParent();
        while (parent instanceof View) {
            View view = (View) parent;
            // The first ancestor with a click listener gets the click, e.g. a list item view; with
            // none, the tap is dropped.
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            parent = view.getParent();
        }
    }

    private int clamp(int scrollX) {
        return Math.max(0, Math.min(getMenuWidth(), scrollX));
    }

    private void settle() {
        int menuWidth = getMenuWidth();
        // Opens only past half the menu: with a width of 200, a release at 120 opens to 200 and
        // one at 100 closes.
        boolean open = (mCanLeftSwipe || getScrollX() > 0) && getScrollX() > menuWidth / 2;
        smoothScrollTo(open ? menuWidth : 0);
    }

    private void smoothScrollTo(int x) {
        int startX = getScrollX();
        // The target is clamped and the scroller runs from the current offset; the invalidate
        // makes computeScroll run on the next frame.
        mScroller.startScroll(startX, 0, clamp(x) - startX, 0, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    private void closeQuickly() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mDragging = false;
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached row, such as one removed from a list, is reset to closed with no animation
        // left running.
        closeQuickly();
        super.onDetachedFromWindow();
    }
}
