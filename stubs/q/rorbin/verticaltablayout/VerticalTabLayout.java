/*
 * Stand-in for the q.rorbin.verticaltablayout library (VerticalTabLayout), written for this
 * project. It has only the members the app calls.
 */
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.SimpleTabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * A scrolling column of tabs made from a {@link SimpleTabAdapter}. Exactly one tab is selected,
 * the first one after {@link #setTabAdapter}; a click selects a tab and tells the listeners.
 */
public class VerticalTabLayout extends ScrollView {

    /**
     * Told when a tab is clicked: {@link #onTabSelected} when it was not the selected tab, and
     * {@link #onTabReselected} when it already was.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private static final int TAB_HEIGHT_DP = 50;

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selectedPosition = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only ScrollView, and the stub reads none of its own. Every tab gets the
     * fixed TAB_HEIGHT_DP height, and no indicator is drawn beside the selected tab. The library
     * instead reads XML attributes such as tab_height, tab_mode and indicator_color, and it draws
     * an indicator.
     */
    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces the tabs with one per adapter item and selects the first, without telling the
     * listeners.
     */
    public void setTabAdapter(SimpleTabAdapter adapter) {
        tabStrip.removeAllViews();
        selectedPosition = -1;
        int tabHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB_HEIGHT_DP,
                getResources().getDisplayMetrics()));
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabView tab = new TabView(getContext());
            tab.setTitle(adapter.getTitle(i));
            tab.setIcon(adapter.getIcon(i));
            tab.setBadge(adapter.getBadge(i));
            int background = adapter.getBackground(i);
            if (background != 0) {
                tab.setBackgroundResource(background);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        if (adapter.getCount() > 0) {
            ((TabView) tabStrip.getChildAt(0)).setChecked(true);
            selectedPosition = 0;
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    private void selectTab(int position) {
        TabView tab = (TabView) tabStrip.getChildAt(position);
        if (position == selectedPosition) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        if (selectedPosition >= 0 && selectedPosition < tabStrip.getChildCount()) {
            ((TabView) tabStrip.getChildAt(selectedPosition)).setChecked(false);
        }
        tab.setChecked(true);
        selectedPosition = position;
        // Scroll so the selected tab is fully in view.
        if (tab.getTop() < getScrollY()) {
            smoothScrollTo(0, tab.getTop());
        } else if (tab.getBottom() > getScrollY() + getHeight()) {
            smoothScrollTo(0, tab.getBottom() - getHeight());
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab, position);
        }
    }
}
