/*
 * Connects a BaseRefreshLayout's paging to an ultra-ptr frame. The constructor adds a header when
 * the frame has none and installs a PtrHandler that turns a pull into onPullRefresh. onAdapterSet
 * finds the RecyclerView inside the frame's content, puts the adapter into it and attaches the
 * scroll listener that calls loadMore. The base class drives everything else through
 * showRefreshing, onRefreshFinished and onRefreshKeySet. A pull is refused while a page is
 * loading, and the content must hold a RecyclerView by the time an adapter is set.
 */
package com.cysavia.huosuapp.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.welvivex.views.refresh.mvc.IDataAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * Paged list on an ultra-ptr PtrFrameLayout whose content is, or holds, a RecyclerView: pulling
 * down refreshes, scrolling to the end of the list loads the next page. The adapter given to
 * setAdapter is put into that RecyclerView. A layout without a header gets a MaterialHeader; one
 * that has a header (a PtrClassicFrameLayout, or one declared in XML) keeps it.
 */
public class MyUltraRefreshLayout<T> extends BaseRefreshLayout<T> {

    /**
     * Colours passed to the MaterialHeader through setColorSchemeColors.
     */
    private static final int[] HEADER_COLORS = {0xFFC93437, 0xFF375BF1, 0xFFF7D23E, 0xFF34A350};

    private final PtrFrameLayout ptrFrameLayout;
    /**
     * Found on the first onAdapterSet and kept from then on; while it is still null,
     * checkCanDoRefresh falls back to the content view.
     */
    private RecyclerView recyclerView;

    /**
     * Asks for the next page when the list cannot scroll further down, after a scroll towards
     * the end or when a drag at the end stops. It removes itself once another adapter is in the
     * list, which happens when a screen sets up a new refresh layout on the same list.
     */
    private final RecyclerView.OnScrollListener loadMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (isStale(recyclerView)) {
                return;
            }
            // The idle check covers a drag that stops at the end of the list without producing a
            // downward onScrolled.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (isStale(recyclerView)) {
                return;
            }
            // The dy > 0 test limits this to scrolls towards the end, so scrolling back up while
            // the list is at its end does not ask for another page.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                loadMore();
            }
        }

        private boolean isStale(RecyclerView recyclerView) {
            // Compares references: the list's current adapter against the adapter this layout
            // holds.
            if (recyclerView.getAdapter() != getAdapter()) {
                recyclerView.removeOnScrollListener(this);
                return true;
            }
            return false;
        }
    };

    /**
     * The trading screens name their list's type (1 the trading list, 2 the records); paging
     * works the same for every type.
     */
    public MyUltraRefreshLayout(PtrFrameLayout ptrFrameLayout, Context context, int type) {
        // The type argument is ignored; this constructor behaves exactly like the two-argument
        // one.
        this(ptrFrameLayout, context);
    }

    public MyUltraRefreshLayout(PtrFrameLayout ptrFrameLayout, Context context) {
        super(context);
        this.ptrFrameLayout = ptrFrameLayout;
        // Only a frame without a header gets the timing and pinning settings below; a frame that
        // already has a header keeps its own settings for these as well.
        if (ptrFrameLayout.getHeaderView() == null) {
            MaterialHeader header = new MaterialHeader(context);
            header.setColorSchemeColors(HEADER_COLORS);
            header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            float density = context.getResources().getDisplayMetrics().density;
            // For example, at a density of 3 this gives 45 px of padding above and 30 px below.
            header.setPadding(0, (int) (15 * density), 0, (int) (10 * density));
            // setPtrFrameLayout lets the header read the frame, and addPtrUIHandler feeds it the
            // pull progress it needs to draw the spinner.
            header.setPtrFrameLayout(ptrFrameLayout);
            ptrFrameLayout.setHeaderView(header);
            ptrFrameLayout.addPtrUIHandler(header);
            // The spinner stays up for at least 1000 ms, the header closes over 1500 ms once a
            // refresh completes, and it closes over 200 ms when a pull is released without
            // refreshing.
            ptrFrameLayout.setLoadingMinTime(1000);
            ptrFrameLayout.setDurationToCloseHeader(1500);
            ptrFrameLayout.setDurationToClose(200);
            // The content stays in place while the header shows, refresh starts on release rather
            // than on reaching the offset, and the header stays open while refreshing.
            ptrFrameLayout.setPinContent(true);
            ptrFrameLayout.setPullToRefresh(false);
            ptrFrameLayout.setKeepHeaderWhenRefresh(true);
        }
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the RecyclerView itself, because a wrapper around the list can report that
                // it cannot scroll up while the list inside still can.
                View list = recyclerView != null ? recyclerView : content;
                // Refusing the pull while more is loading keeps a refresh from starting on top of
                // a page load.
                return !isLoadingMore() && PtrDefaultHandler.checkContentCanBePulledDown(frame, list, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onPullRefresh();
            }
        });
    }

    @Override
    protected void onAdapterSet(IDataAdapter<T> adapter) {
        // The list is looked up only once; any later adapter reuses the same RecyclerView.
        if (recyclerView == null) {
            recyclerView = findRecyclerView(ptrFrameLayout.getContentView());
            if (recyclerView == null) {
                // Fails at once rather than leaving paging with no list to watch.
                throw new IllegalStateException("The PtrFrameLayout's content holds no RecyclerView");
            }
        }
        // Removing the listener before adding it keeps it attached only once when an adapter is
        // set again.
        recyclerView.removeOnScrollListener(loadMoreListener);
        // The cast means the IDataAdapter must also be a RecyclerView.Adapter; any other adapter
        // throws ClassCastException here.
        recyclerView.setAdapter((RecyclerView.Adapter<?>) adapter);
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    /**
     * Starts the header's refresh at once, which calls onPullRefresh; before the layout is laid
     * out the header has no height yet and stays hidden, but the load starts all the same.
     */
    @Override
    protected void showRefreshing() {
        ptrFrameLayout.autoRefresh(true);
    }

    @Override
    protected void onRefreshFinished() {
        // Only a refresh the frame is showing is completed, so that a pull in progress is left
        // alone.
        if (ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.refreshComplete();
        }
    }

    /**
     * A classic header remembers the time of the last refresh under this key.
     */
    @Override
    protected void onRefreshKeySet(String key) {
        if (ptrFrameLayout instanceof PtrClassicFrameLayout) {
            ((PtrClassicFrameLayout) ptrFrameLayout).setLastUpdateTimeKey(key);
        }
    }

    /**
     * Searches depth-first in child order, so the first RecyclerView it meets is returned even
     * when another one sits deeper or later in the tree. A null view, or a view tree with no list,
     * gives null.
     */
    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
