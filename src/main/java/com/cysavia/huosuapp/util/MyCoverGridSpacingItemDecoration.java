/*
 * getItemOffsets gives each cell left and right offsets so that the gaps between columns and the
 * cell widths stay equal. The column is the adapter position modulo spanCount, so every item is
 * assumed to take one span and rows to fill left to right. A dp gap is converted with the view's
 * display metrics on each call.
 */
package com.cysavia.huosuapp.util;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid of spanCount columns, like GridSpacingItemDecoration,
 * with the gap given either in pixels or in dp.
 */
public class MyCoverGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean spacingInDp;

    /**
     * @param includeEdge whether the outer edges get the same gap
     * @param spacingInDp whether spacing is in dp (converted with the screen density) rather
     *                    than in pixels
     */
    public MyCoverGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge,
                                            boolean spacingInDp) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.spacingInDp = spacingInDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position keeps the offsets it was handed.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int gap = spacing;
        if (spacingInDp) {
            gap = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing,
                    view.getResources().getDisplayMetrics()));
        }
        int column = position % spanCount;
        // Traced with spanCount 3 and gap 30: the columns get left/right offsets of 30/10, 20/20
        // and 10/30, so every cell loses 40 and neighbours are 30 apart. Only the first row gets a
        // top gap, and every row gets a bottom gap.
        if (includeEdge) {
            outRect.left = gap - column * gap / spanCount;
            outRect.right = (column + 1) * gap / spanCount;
            if (position < spanCount) {
                outRect.top = gap;
            }
            outRect.bottom = gap;
        } else {
            // Traced with spanCount 3 and gap 30: the columns get 0/20, 10/10 and 20/0, so there
            // are no outer margins, inner gaps are 30, and every row after the first gets a top
            // gap.
            outRect.left = column * gap / spanCount;
            outRect.right = gap - (column + 1) * gap / spanCount;
            if (position >= spanCount) {
                outRect.top = gap;
            }
        }
    }
}
