/*
 * Stand-in for the com.scwang.smartrefresh.layout library (OnRefreshLoadMoreListener), written
 * for this project. It has only the members the app calls.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the user pulls the layout far enough down to refresh or up to load more. Each call
 * must be answered with {@link RefreshLayout#finishRefresh()} or
 * {@link RefreshLayout#finishLoadMore()} (or finishLoadMoreWithNoMoreData) on the same layout.
 */
public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
