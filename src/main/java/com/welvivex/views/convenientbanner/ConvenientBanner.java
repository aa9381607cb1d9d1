/*
 * Looping carousel. setPages installs a LoopPagerAdapter over the item list, a page-change
 * listener keeps the dots in step and moves off the copy pages at both ends, and a self-reposting
 * Runnable advances the pager while turning is on. With n items, n greater than 1, the pager holds
 * n + 2 pages: page 0 copies the last item and page n + 1 the first. toRealPosition maps each
 * pager index back to a list index for binding, clicks and dots. Touches and window attachment
 * pause and resume the timer.
 */
package com.welvivex.views.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.views.convenientbanner.holder.CBViewHolderCreator;
import com.welvivex.views.convenientbanner.holder.Holder;
import com.welvivex.views.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Banner that pages through a list of items in a ViewPager, each page made by a {@link Holder}
 * from a {@link CBViewHolderCreator}. With more than one item the pages loop: the last page is
 * followed by the first. A row of dots at the bottom (id {@code loPageTurningPoint}, a sibling of
 * the ViewPager in this RelativeLayout) marks the current page, and {@link #startTurning(long)}
 * pages on by itself until {@link #stopTurning()}.
 *
 * @param <T> type of the items shown on the pages
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private final ViewPager viewPager;
    private final LinearLayout loPageTurningPoint;
    private final List<ImageView> pointViews = new ArrayList<>();

    /**
     * Starts empty, so getCount, toRealPosition and the dots work before setPages. A list set
     * later is held as given, not copied.
     */
    private List<T> datas = Collections.emptyList();
    private CBViewHolderCreator holderCreator;
    /**
     * Kept so that setPages can rebuild one dot per item when the list changes. Null means no
     * dots.
     */
    private int[] pageIndicatorId;
    private OnItemClickListener onItemClickListener;

    /**
     * Whether auto paging is wanted. A queued adSwitchTask run checks it, so a run already queued
     * does nothing after stopTurning.
     */
    private boolean turning;
    /**
     * Interval in milliseconds, reused by every repost and by the touch and attach handlers.
     */
    private long autoTurningTime;

    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            PagerAdapter adapter = viewPager.getAdapter();
            // With one page or none there is nothing to turn to, but the task still reposts, so
            // pages set later start turning.
            if (adapter != null && adapter.getCount() > 1) {
                int current = viewPager.getCurrentItem();
                // Example with 3 items (5 pages): on page 4, the copy of item 0, it jumps without
                // animation to page 1, the real item 0, then animates to page 2.
                if (current >= adapter.getCount() - 1) {
                    // Still on the copy of the first page at the end: go on from the real one.
                    current = 1;
                    viewPager.setCurrentItem(current, false);
                }
                viewPager.setCurrentItem(current + 1, true);
            }
            // Reposts itself, so one chain of runs fires once per interval.
            postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A unique id lets the ViewPager save and restore its state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        // The app's resources may declare the id, so callers can find the dots by
        // R.id.loPageTurningPoint.
        int pointId = getResources().getIdentifier("loPageTurningPoint", "id", context.getPackageName());
        // getIdentifier returns 0 when the app declares no such id; a generated id is used then.
        loPageTurningPoint.setId(pointId != 0 ? pointId : View.generateViewId());
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.addRule(CENTER_HORIZONTAL);
        addView(loPageTurningPoint, pointParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    return;
                }
                // The extra pages at both ends copy the opposite end; once one of them settles,
                // jump to the real page it copies.
                int realCount = datas.size();
                // With one item there are no copies to leave.
                if (realCount > 1) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        // Example with 3 items: settling on page 0, the copy of item 2, jumps to
                        // page 3, and settling on page 4 jumps to page 1. Done without animation,
                        // so the swap is not seen.
                        viewPager.setCurrentItem(realCount, false);
                    } else if (current == realCount + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /**
     * Shows one page per item of {@code datas}, each made by a holder from {@code holderCreator}.
     * A null list shows no pages.
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas != null ? datas : Collections.<T>emptyList();
        // A new adapter makes the pager rebuild every page for the new list.
        viewPager.setAdapter(new LoopPagerAdapter());
        // Starts on page 1, the real first item, so a swipe back reaches the copy of the last
        // item. With one item or none it uses page 0.
        viewPager.setCurrentItem(this.datas.size() > 1 ? 1 : 0, false);
        // The dots are rebuilt so their count matches the new item count.
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /**
     * Shows a dot per page; {@code page_indicatorId[0]} is the drawable of the other pages and
     * {@code page_indicatorId[1]} the one of the current page.
     */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        this.pageIndicatorId = page_indicatorId;
        // Rebuilt from scratch, so a second call does not add extra dots.
        loPageTurningPoint.removeAllViews();
        pointViews.clear();
        // 4 dp on each side of every dot, e.g. 12 pixels at density 3.
        int margin = Math.round(4 * getResources().getDisplayMetrics().density);
        // One dot per real item, not per pager page, so copies get no dot. With no items there are
        // no dots until setPages runs.
        for (int i = 0; i < datas.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            loPageTurningPoint.addView(pointView, params);
            pointViews.add(pointView);
        }
        updatePoints();
        return this;
    }

    /**
     * The listener is told the index, in the list given to {@link #setPages}, of a clicked page.
     */
    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * Moves to the next page every {@code autoTurningTime} milliseconds until
     * {@link #stopTurning()}. Turning pauses while the banner is touched or off the window.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Removing first keeps repeated calls from starting a second chain, which would halve the
        // interval.
        removeCallbacks(adSwitchTask);
        this.autoTurningTime = autoTurningTime;
        turning = true;
        // The first turn comes one full interval after this call.
        postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down cancels the pending turn, so the page does not move under the finger.
            removeCallbacks(adSwitchTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            // Lifting the finger starts a full new interval instead of resuming the old one.
            if (turning) {
                removeCallbacks(adSwitchTask);
                postDelayed(adSwitchTask, autoTurningTime);
            }
        }
        // The event still reaches the ViewPager, so swiping works as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after reattachment, e.g. when a list recycles the banner, because detaching
        // dropped the pending task.
        if (turning) {
            removeCallbacks(adSwitchTask);
            postDelayed(adSwitchTask, autoTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn while the banner is off the window; turning stays true so
        // attaching resumes it.
        removeCallbacks(adSwitchTask);
        super.onDetachedFromWindow();
    }

    /**
     * Index in the data list of the item shown on ViewPager page {@code position}.
     */
    private int toRealPosition(int position) {
        int realCount = datas.size();
        // Without copy pages the pager index is the list index.
        if (realCount <= 1) {
            return position;
        }
        // Example with 3 items: page 0 gives 2, pages 1 to 3 give 0 to 2, and page 4 gives 0.
        return (position - 1 + realCount) % realCount;
    }

    private void updatePoints() {
        // Nothing to mark before setPageIndicator, or when there are no items.
        if (pageIndicatorId == null || pointViews.isEmpty()) {
            return;
        }
        int current = toRealPosition(viewPager.getCurrentItem());
        for (int i = 0; i < pointViews.size(); i++) {
            // The current item's dot gets the second drawable and every other dot the first.
            pointViews.get(i).setImageResource(i == current ? pageIndicatorId[1] : pageIndicatorId[0]);
        }
    }

    /**
     * Holds the real pages and, with more than one item, a copy of the last item before the first
     * and a copy of the first after the last, so paging can wrap around.
     */
    private class LoopPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int realCount = datas.size();
            // n + 2 pages make room for the two copies. One item or none gives exactly that many
            // pages, so a single item cannot be swiped.
            return realCount > 1 ? realCount + 2 : realCount;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Copy pages bind the item they copy, so page 0 and the last real page show the same
            // item.
            final int realPosition = toRealPosition(position);
            // A fresh holder for every page, since the ViewPager keeps several pages alive at
            // once. The cast is unchecked because holderCreator is a raw type.
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), realPosition, datas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the list index, so a click on a copy page reports the item it
                        // copies.
                        onItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            // The ViewPager shows only views that instantiateItem adds to the container itself.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check
            // matches it.
            return view == object;
        }
    }
}
