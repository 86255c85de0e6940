// Small replacement for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView, not served by the registries
// here), written from the app's calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.Locale;

/**
 * A vertical wheel: the adapter's items in rows, the current one in the middle between two
 * divider lines. Dragging by one row height moves one item; a fast fling moves further; a tap
 * on a row above or below selects that row.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.0f;

    private WheelAdapter mAdapter;
    private boolean mCyclic = false;
    private int mSelectedItem = 0;
    private float mDragOffset = 0f;
    private OnItemSelectedListener mOnItemSelectedListener;

    private float mTextSize;
    private int mTextColorCenter = 0xFF2A2A2A;
    private int mTextColorOut = 0xFFA8A8A8;
    private int mDividerColor = 0xFFD5D5D5;
    private String mLabel;
    private boolean mCenterLabel = true;

    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    private VelocityTracker mVelocityTracker;
    private float mDownY;
    private float mLastY;
    private long mDownTime;
    private boolean mMoved;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = 18f * context.getResources().getDisplayMetrics().scaledDensity;
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mPaintDivider.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        setClickable(true);
    }

    /** Whether scrolling wraps from the last item to the first. */
    public final void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /** Sets the items; the current index is kept (it may be set before the adapter). */
    public final void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mDragOffset = 0f;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return mAdapter;
    }

    public final void setCurrentItem(int currentItem) {
        mSelectedItem = currentItem;
        mDragOffset = 0f;
        invalidate();
    }

    /** The current index, kept within the adapter's items (0 without items). */
    public final int getCurrentItem() {
        int count = itemsCount();
        if (count == 0) {
            return 0;
        }
        if (mCyclic) {
            return ((mSelectedItem % count) + count) % count;
        }
        return Math.max(0, Math.min(mSelectedItem, count - 1));
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        if (size > 0f) {
            mTextSize = size * getResources().getDisplayMetrics().scaledDensity;
            requestLayout();
            invalidate();
        }
    }

    public void setTextColorCenter(int color) {
        mTextColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        mTextColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    /** A unit shown after the items, e.g. "年". */
    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    /** True: the label is shown once beside the middle row; false: after every item. */
    public void isCenterLabel(boolean isCenterLabel) {
        mCenterLabel = isCenterLabel;
        invalidate();
    }

    private int itemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /** Row height: the text size times the line spacing. */
    private float itemHeight() {
        return mTextSize * LINE_SPACING;
    }

    /**
     * Items are turned to text here only by toString or two-digit formatting; Android-PickerView
     * also shows an IPickerViewData item by its getPickerViewText().
     */
    private String textAt(int index) {
        Object item = mAdapter.getItem(index);
        String text;
        if (item instanceof Integer) {
            // Numbers are shown with two digits, e.g. 5 as "05".
            text = String.format(Locale.getDefault(), "%02d", (Integer) item);
        } else {
            text = item == null ? "" : item.toString();
        }
        if (mLabel != null && !mCenterLabel) {
            text = text + mLabel;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaintCenter.setTextSize(mTextSize);
        float maxWidth = 0f;
        int count = itemsCount();
        // Only the first 200 items are measured for the width in this stub; Android-PickerView
        // measures the text of every item.
        for (int i = 0; i < Math.min(count, 200); i++) {
            maxWidth = Math.max(maxWidth, mPaintCenter.measureText(textAt(i)));
        }
        if (mLabel != null && mCenterLabel) {
            maxWidth += mPaintCenter.measureText(mLabel) * 2f;
        }
        int wantedWidth = (int) (maxWidth + mTextSize) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        mPaintDivider.setColor(mDividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mPaintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mPaintDivider);

        int count = itemsCount();
        if (count == 0) {
            return;
        }
        mPaintCenter.setTextSize(mTextSize);
        mPaintCenter.setColor(mTextColorCenter);
        mPaintOuter.setTextSize(mTextSize * 0.9f);
        mPaintOuter.setColor(mTextColorOut);

        // Position in items, including the part dragged so far.
        float position = getCurrentItem() + mDragOffset / itemHeight;
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(position) + VISIBLE_ITEMS / 2 + 1;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (mCyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + (i - position) * itemHeight;
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            Paint paint = center ? mPaintCenter : mPaintOuter;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(textAt(index), centerX, y - (fm.ascent + fm.descent) / 2f, paint);
        }
        if (mLabel != null && mCenterLabel) {
            Paint.FontMetrics fm = mPaintCenter.getFontMetrics();
            float labelX = getWidth() - getPaddingRight() - mPaintCenter.measureText(mLabel);
            canvas.drawText(mLabel, labelX, centerY - (fm.ascent + fm.descent) / 2f, mPaintCenter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mDownY = event.getY();
                mLastY = mDownY;
                mDownTime = event.getEventTime();
                mMoved = false;
                mDragOffset = 0f;
                return true;
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getY();
                if (Math.abs(mLastY - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                // Dragging up shows later items.
                mDragOffset = limitDrag(mDownY - mLastY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mLastY = event.getY();
                float itemHeight = itemHeight();
                int steps;
                if (!mMoved && Math.abs(mLastY - mDownY) <= mTouchSlop) {
                    // A tap selects the row under the finger.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    steps = Math.round((event.getY() - centerY) / itemHeight);
                    if (steps == 0) {
                        performClick();
                    }
                } else {
                    steps = Math.round(limitDrag(mDownY - mLastY) / itemHeight);
                    steps += flingSteps(event, itemHeight);
                }
                // On lift the selection jumps straight to the target in this stub and the listener
                // is called at once; Android-PickerView first scrolls there with a timed smooth or
                // inertia animation and reports the item when it settles.
                finishMove(steps);
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragOffset = 0f;
                invalidate();
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Extra items for a fast fling; none for slow drags or when no time passed. */
    private int flingSteps(MotionEvent up, float itemHeight) {
        if (up.getEventTime() <= mDownTime || mVelocityTracker == null) {
            return 0;
        }
        mVelocityTracker.computeCurrentVelocity(1000);
        float velocity = mVelocityTracker.getYVelocity();
        if (Float.isNaN(velocity) || Float.isInfinite(velocity) || Math.abs(velocity) < mMinFlingVelocity * 20f) {
            return 0;
        }
        int extra = (int) (-velocity / (itemHeight * 8f));
        int max = Math.max(1, itemsCount());
        return Math.max(-max, Math.min(max, extra));
    }

    /** Without wrapping the drag stops at the first and the last item. */
    private float limitDrag(float offset) {
        if (mCyclic) {
            return offset;
        }
        float itemHeight = itemHeight();
        int current = getCurrentItem();
        float min = -current * itemHeight;
        float max = (itemsCount() - 1 - current) * itemHeight;
        return Math.max(min, Math.min(max, offset));
    }

    private void finishMove(int steps) {
        mDragOffset = 0f;
        int count = itemsCount();
        int old = getCurrentItem();
        int target = old + steps;
        if (mCyclic) {
            target = ((target % count) + count) % count;
        } else {
            target = Math.max(0, Math.min(count - 1, target));
        }
        mSelectedItem = target;
        invalidate();
        if (target != old && mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(target);
        }
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
