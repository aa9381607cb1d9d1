/*
 * Lays out a grid whose own scrolling is switched off on both axes, so scroll gestures pass to the
 * enclosing page.
 */
package com.cysavia.huosuapp.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid for a RecyclerView that sits inside a ScrollView: the list does not scroll by itself,
 * so with a wrap_content height it is measured with all its rows and the page scrolls instead.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false on both axes is the only change made to GridLayoutManager; the span count
     * and orientation are the ones given to the constructor.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
