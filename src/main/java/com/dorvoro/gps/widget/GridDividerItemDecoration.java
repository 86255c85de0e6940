/*
 * Splits each column gap between the two neighbouring cells so every column keeps the same width,
 * and puts the vertical gap above every row except the first. Offsets come from the adapter
 * position alone.
 */
package com.dorvoro.gps.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: horizontalSpacing between columns, verticalSpacing
 * between rows, none at the outer edges. spanCount must match the GridLayoutManager's.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;

    public GridDividerItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        // A span count below 1 becomes 1, which keeps the modulo and division below from working
        // with zero.
        this.mSpanCount = Math.max(1, spanCount);
        this.mHorizontalSpacing = horizontalSpacing;
        this.mVerticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed has no adapter position, so no offsets are set for it here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % mSpanCount;
        // Each cell gives up the same total width, so all columns stay equally wide.
        outRect.left = column * mHorizontalSpacing / mSpanCount;
        // Example: spanCount 3 and spacing 30 give left/right 0/20, 10/10 and 20/0, so each cell
        // loses 20 and adjacent edges add up to 30.
        outRect.right = mHorizontalSpacing - (column + 1) * mHorizontalSpacing / mSpanCount;
        // Positions below spanCount make up the first row, which gets no top gap.
        outRect.top = position >= mSpanCount ? mVerticalSpacing : 0;
        outRect.bottom = 0;
    }
}
