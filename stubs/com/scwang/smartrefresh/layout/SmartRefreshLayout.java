/*
 * Stand-in for the com.scwang.smartrefresh.layout library (SmartRefreshLayout), written for this
 * project. It has only the members the app calls.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Hosts one content view (its child from the layout file). Pulling the content down while it is
 * scrolled to its top shows a header above it; let go past the header's height and the layout
 * refreshes: it calls {@link OnRefreshLoadMoreListener#onRefresh} and holds the header until
 * {@link #finishRefresh()}. Pulling up while the content is scrolled to its end shows the footer
 * below it in the same way and calls {@link OnRefreshLoadMoreListener#onLoadMore}, held until
 * {@link #finishLoadMore()}. {@link #autoLoadMore()} starts a load without a pull.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    /** Share of the finger's travel that the content follows while pulled. */
    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_DURATION = 250;

    private final LinearLayout headerView;
    private final ProgressBar headerProgress;
    private final TextView headerTitle;
    private ClassicsFooter footerView;
    private View contentView;

    private OnRefreshLoadMoreListener listener;
    private int state = STATE_IDLE;
    private boolean noMoreData;
    /** How far the content is moved down (positive) or up (negative). */
    private float spinner;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int padding = dp(16);

        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, padding, 0, padding);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.setMarginEnd(padding / 2);
        headerView.addView(headerProgress, progressParams);
        headerTitle = new TextView(context);
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headerTitle.setTextColor(0xFF666666);
        headerView.addView(headerTitle);
        showHeader("下拉刷新", false);
        addView(headerView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setRefreshFooter(new ClassicsFooter(context));
    }

    /**
     * Uses {@code footer} below the content in place of the current footer.
     */
    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        if (noMoreData) {
            footer.showNoMoreData();
        } else if (state == STATE_LOADING) {
            footer.showLoading();
        } else {
            footer.showPulling();
        }
        addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the footer and starts loading as if the user had pulled up. Nothing happens while a
     * refresh or load runs, during a pull, or once there is no more data.
     *
     * @return whether a load was started
     */
    public boolean autoLoadMore() {
        if (state != STATE_IDLE || noMoreData) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The refresh ends at once and the header slides straight back, where the library's
        // finishRefresh() first waits out a short minimum display time and reports the refresh as
        // finished.
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            showHeader("下拉刷新", false);
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
            if (noMoreData) {
                footerView.showNoMoreData();
            } else {
                footerView.showPulling();
            }
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        footerView.showNoMoreData();
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
            animateSpinner(0);
        }
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContentView();
    }

    private void findContentView() {
        if (contentView != null && contentView.getParent() == this) {
            return;
        }
        contentView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                contentView = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findContentView();
        int contentWidth = 0;
        int contentHeight = 0;
        if (contentView != null && contentView.getVisibility() != GONE) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            contentWidth = contentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = contentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int barWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int barHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(barWidthSpec, barHeightSpec);
        footerView.measure(barWidthSpec, barHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (contentView != null && contentView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            int contentLeft = left + lp.leftMargin;
            int contentTop = top + lp.topMargin;
            contentView.layout(contentLeft, contentTop, contentLeft + contentView.getMeasuredWidth(),
                    contentTop + contentView.getMeasuredHeight());
        }
        // The header waits just above the content area and the footer just below it; both move
        // in with the content.
        headerView.layout(left, top - headerView.getMeasuredHeight(),
                left + headerView.getMeasuredWidth(), top);
        footerView.layout(left, bottom, left + footerView.getMeasuredWidth(),
                bottom + footerView.getMeasuredHeight());
        applySpinner();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfPulled(ev.getY())) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDragIfPulled(ev.getY())) {
                    return true;
                }
                float offset = (ev.getY() - downY) * DRAG_RATE;
                if (state == STATE_PULL_DOWN) {
                    moveSpinner(Math.max(0, offset));
                } else if (state == STATE_PULL_UP) {
                    moveSpinner(Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Starts a pull once the finger has moved past the touch slop toward a side the content can
     * no longer scroll to.
     */
    private boolean startDragIfPulled(float y) {
        if (dragging || state != STATE_IDLE || contentView == null) {
            return dragging;
        }
        float dy = y - downY;
        if (Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0 && !contentView.canScrollVertically(-1)) {
            state = STATE_PULL_DOWN;
        } else if (dy < 0 && !contentView.canScrollVertically(1)) {
            state = STATE_PULL_UP;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        dragging = true;
        // Measure the pull from here, so the content does not jump by the slop.
        downY = y - spinner / DRAG_RATE;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void onRelease() {
        if (state == STATE_PULL_DOWN && spinner >= headerView.getMeasuredHeight()) {
            startRefresh();
        } else if (state == STATE_PULL_UP && !noMoreData && -spinner >= footerView.getMeasuredHeight()) {
            startLoadMore();
        } else {
            state = STATE_IDLE;
            showHeader("下拉刷新", false);
            if (!noMoreData) {
                footerView.showPulling();
            }
            animateSpinner(0);
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        // A refresh starts the list over, so there may be more to load again.
        noMoreData = false;
        footerView.showPulling();
        showHeader("正在刷新...", true);
        animateSpinner(headerView.getMeasuredHeight());
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        footerView.showLoading();
        animateSpinner(-footerView.getMeasuredHeight());
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void moveSpinner(float value) {
        spinner = value;
        if (state == STATE_PULL_DOWN) {
            showHeader(value >= headerView.getMeasuredHeight() ? "释放立即刷新" : "下拉刷新", false);
        } else if (state == STATE_PULL_UP && !noMoreData) {
            if (-value >= footerView.getMeasuredHeight()) {
                footerView.showRelease();
            } else {
                footerView.showPulling();
            }
        }
        applySpinner();
    }

    private void applySpinner() {
        if (contentView != null) {
            contentView.setTranslationY(spinner);
        }
        headerView.setTranslationY(spinner);
        footerView.setTranslationY(spinner);
    }

    private void animateSpinner(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(spinner, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinner = (float) animation.getAnimatedValue();
                applySpinner();
            }
        });
        animator.start();
    }

    private void showHeader(String text, boolean refreshing) {
        headerTitle.setText(text);
        headerProgress.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Jump to where the animation was going, so the content is not left half moved.
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
