package com.welvivex.views.refresh.mvc;

/**
 * The adapter a {@link BaseRefreshLayout} hands the loaded pages to.
 *
 * @param <DATA> what one page carries, usually a List of rows
 */
public interface IDataAdapter<DATA> {

    /**
     * Takes a loaded page: with isRefresh (page 1) it replaces the rows, otherwise it is appended.
     */
    void notifyDataChanged(DATA data, boolean isRefresh);

    /**
     * The rows shown.
     */
    DATA getData();

    /**
     * Whether there is nothing to show.
     */
    boolean isEmpty();
}
