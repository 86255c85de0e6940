/*
 * Reserves space after every list item but the last and paints a light grey bar into it.
 * getItemOffsets and onDraw use the same position checks, so the bars land exactly in the reserved
 * gaps. Orientation decides whether the gap is below or to the right of the item.
 */
package com.dorvoro.gps.widget.treeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A plain divider of dividerPx between list items (below each item of a vertical list, right of
 * each item of a horizontal one), none after the last item.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DIVIDER_COLOR = Color.parseColor("#F2F2F2");

    private final int mOrientation;
    private final int mDividerSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyDividerItemDecoration(Context context, int orientation, int dividerPx) {
        this.mOrientation = orientation;
        this.mDividerSize = dividerPx;
        mPaint.setColor(DIVIDER_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private boolean isVertical() {
        // Any orientation other than RecyclerView.VERTICAL is treated as horizontal.
        return mOrientation == RecyclerView.VERTICAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        // Views without an adapter position, such as ones being removed, and the last item get
        // zero offsets; with an empty adapter last is -1 and every view gets zero offsets.
        if (position == RecyclerView.NO_POSITION || position >= last) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (isVertical()) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int last = state.getItemCount() - 1;
        int count = parent.getChildCount();
        // Only attached children are visited, so bars are drawn just for the items on screen.
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= last) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (isVertical()) {
                // The bar starts below the child's bottom margin and follows its translation, so
                // it moves with item animations.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The bar spans the list width inside the parent's horizontal padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mDividerSize, mPaint);
            } else {
                // The horizontal case mirrors this: the bar starts right of the margin and
                // translation and spans the padded height.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + mDividerSize,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
