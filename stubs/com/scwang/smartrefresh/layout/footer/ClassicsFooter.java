/*
 * Stand-in for the com.scwang.smartrefresh.layout library (ClassicsFooter), written for this
 * project. It has only the members the app calls, and those SmartRefreshLayout uses.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer shown under the content of a SmartRefreshLayout: a line of text telling what a pull up
 * does, with a spinner while loading.
 */
public class ClassicsFooter extends LinearLayout {

    private final ProgressBar progressView;
    private final TextView titleView;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        setPadding(0, padding, 0, padding);

        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressView.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.setMarginEnd(padding / 2);
        addView(progressView, progressParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(0xFF666666);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showPulling();
    }

    /** The content is being pulled up, not yet far enough to load. */
    public void showPulling() {
        // The show methods exist only in this stub. The library's ClassicsFooter is not driven by
        // such calls; the layout passes its state changes through the RefreshFooter callbacks.
        show("上拉加载更多", false);
    }

    /** Pulled far enough: letting go loads more. */
    public void showRelease() {
        show("释放立即加载", false);
    }

    public void showLoading() {
        show("正在加载...", true);
    }

    public void showNoMoreData() {
        show("没有更多数据了", false);
    }

    private void show(String text, boolean loading) {
        titleView.setText(text);
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
