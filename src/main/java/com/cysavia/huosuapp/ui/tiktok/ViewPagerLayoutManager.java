/*
 * Reports the page events of a paging RecyclerView to a single listener. Attaching to a
 * RecyclerView installs the snap helper and a child attach listener, once per view. The scroll
 * overrides record the last scroll distance, which the detach callback turns into a direction.
 * When scrolling goes idle, the snap helper is asked which page settled.
 */
package com.cysavia.huosuapp.ui.tiktok;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that turns one item (one page) at a time, as a pager does: a
 * PagerSnapHelper settles every fling or drag on a single page. It tells its OnViewPagerListener
 * when the first page is laid out (onInitComplete), when a page has settled (onPageSelected, with
 * whether it is the last one), and when a page left the screen (onPageRelease, with the direction
 * of the scroll that moved it out).
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    /**
     * The RecyclerView this manager last set up; null until the first attach.
     */
    private RecyclerView recyclerView;
    /**
     * The last scroll distance: above 0 towards the next page, below 0 towards the previous one.
     */
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener childAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // Fires each time a child attaches while it is the only one laid out, which is
                    // the case for the first page.
                    if (onViewPagerListener != null && getChildCount() == 1) {
                        onViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (onViewPagerListener != null) {
                        // A drift of 0 counts as forward, for example when a page leaves without
                        // any recorded scroll.
                        onViewPagerListener.onPageRelease(drift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // A re-attach to the same RecyclerView skips setup, so the snap helper and the child
        // listener are not added twice.
        if (recyclerView != view) {
            pagerSnapHelper.attachToRecyclerView(view);
            view.addOnChildAttachStateChangeListener(childAttachStateChangeListener);
            recyclerView = view;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state reports, so a fling that crosses pages gives one onPageSelected, for
        // the page it settles on.
        if (state == RecyclerView.SCROLL_STATE_IDLE && onViewPagerListener != null) {
            View snapView = pagerSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // Example: with 10 items, settling on position 9 passes true.
                onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the last step of a scroll is kept; onPageRelease uses nothing but its sign.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The same rule holds for a horizontal feed: a positive dx moves towards the next page.
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
