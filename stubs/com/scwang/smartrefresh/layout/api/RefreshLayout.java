/*
 * Stand-in for the com.scwang.smartrefresh.layout library (RefreshLayout), written for this
 * project. It has only the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * A layout that refreshes on a pull down and loads more on a pull up; the listener it calls
 * reports back through these methods when the work is done.
 */
public interface RefreshLayout {

    /**
     * Ends the running refresh and slides the header away.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends the running load and slides the footer away.
     */
    RefreshLayout finishLoadMore();

    /**
     * Ends the running load, if any, and marks that there is no more data: later pulls up show
     * that and load nothing until the next refresh.
     */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
