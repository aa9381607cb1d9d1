/*
 * Keeps the paging state of one list and passes each request and answer between the listener, the
 * adapter and the subclass's view. At most one page loads at a time, tracked by loadingPageNo. A
 * refresh that arrives during a next-page load is held in pendingRefresh and sent once that answer
 * comes back. The listener must be set before any page is asked for, and the adapter before any
 * page is answered, since both are used without a null check.
 */
package com.welvivex.views.refresh.mvc;

import android.content.Context;

/**
 * Drives a paged list: asks the {@link AdvRefreshListener} for a page, takes the answer back
 * through resultLoadData and hands it to the {@link IDataAdapter}. Page 1 is a refresh and
 * replaces the rows; the next pages are asked for by loadMore and appended while the last answer
 * says that more pages exist. Subclasses bind it to a pull-to-refresh view.
 *
 * @param <T> what one page carries, usually a List of rows
 */
public abstract class BaseRefreshLayout<T> {

    protected final Context mContext;

    private IDataAdapter<T> adapter;
    private AdvRefreshListener advRefreshListener;
    private boolean canLoadMore = true;

    /**
     * Last page shown, 0 before the first load.
     */
    private int currentPageNo;
    /**
     * Number of pages of the list, as the last answer gave it.
     */
    private int maxPageNo;
    /**
     * Page asked for and not answered yet, 0 when nothing is loading.
     */
    private int loadingPageNo;
    /**
     * Counts the pages asked for, so that refresh can tell whether the view started the load.
     */
    private int requestCount;
    /**
     * Page 1 was asked for while a next page was loading; it is asked for once that answer is in.
     */
    private boolean pendingRefresh;

    protected BaseRefreshLayout(Context context) {
        mContext = context;
    }

    public void setAdapter(IDataAdapter<T> adapter) {
        this.adapter = adapter;
        onAdapterSet(adapter);
    }

    public IDataAdapter<T> getAdapter() {
        return adapter;
    }

    public void setAdvRefreshListener(AdvRefreshListener advRefreshListener) {
        this.advRefreshListener = advRefreshListener;
    }

    /**
     * Sets the listener, with a key that names this list's refresh state (such as the time of
     * its last refresh) apart from other lists on the same kind of screen.
     */
    public void setAdvRefreshListener(AdvRefreshListener advRefreshListener, String key) {
        this.advRefreshListener = advRefreshListener;
        onRefreshKeySet(key);
    }

    /**
     * Off: only page 1 is ever asked for.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public boolean isRefreshing() {
        return loadingPageNo == 1;
    }

    public boolean isLoadingMore() {
        return loadingPageNo > 1;
    }

    /**
     * Whether the last answer said that pages after the current one exist.
     */
    public boolean hasMore() {
        return currentPageNo < maxPageNo;
    }

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    /**
     * Shows the refresh view and asks the listener for page 1, at once.
     */
    public void refresh() {
        // If showRefreshing makes the view call onPullRefresh, a page is asked for and
        // requestCount moves on. Only when it has not moved is onPullRefresh called here, so one
        // refresh never sends two requests.
        int count = requestCount;
        showRefreshing();
        if (requestCount == count) {
            onPullRefresh();
        }
    }

    /**
     * Asks the listener for the next page, when load-more is on, nothing is loading and the last
     * answer said that more pages exist.
     */
    public void loadMore() {
        // Example: when page 2 of 3 is current, this asks for page 3. Once page 3 is answered with
        // 3 pages, hasMore is false and further calls do nothing.
        if (canLoadMore && loadingPageNo == 0 && hasMore()) {
            requestPage(currentPageNo + 1);
        }
    }

    /**
     * Answer to the page asked for.
     *
     * @param data      the page, or null when the load failed: then the rows and the paging stay
     *                  as they were, and the page can be asked for again
     * @param maxPageNo the number of pages of the list; null when unknown, which makes this page
     *                  the last. A number below the page asked for (an empty page past the end
     *                  answered with requestPageNo - 1) keeps that number as the current page.
     */
    public void resultLoadData(T data, Integer maxPageNo) {
        // Taken and cleared first, so that the listener or the adapter can ask for another page
        // from inside this call.
        int pageNo = loadingPageNo;
        loadingPageNo = 0;
        // The answer to the next page is dropped unseen: page 1 is asked for instead and will
        // replace the rows.
        if (pendingRefresh) {
            pendingRefresh = false;
            requestPage(1);
            return;
        }
        if (pageNo == 0) {
            // Nothing was asked for: a screen handing over its rows again, e.g. to redraw a
            // changed row. The rows go to the adapter; the paging stays as it is.
            if (data != null) {
                adapter.notifyDataChanged(data, false);
            }
            return;
        }
        if (data != null) {
            // With a null maxPageNo, the page just answered is the last: page 2 answered with null
            // gives 2 pages, and hasMore turns false.
            this.maxPageNo = maxPageNo == null ? pageNo : maxPageNo;
            // Page 3 answered with 2 pages makes page 2 current. Page 1 answered with 0 pages, as
            // for 0 rows, makes the current page 0.
            currentPageNo = Math.min(pageNo, this.maxPageNo);
            adapter.notifyDataChanged(data, pageNo == 1);
        }
        // Runs on a failed page 1 too, so the refresh view is hidden either way.
        if (pageNo == 1) {
            onRefreshFinished();
        }
    }

    /**
     * Answer to the page asked for, with the number of pages worked out from the total number of
     * rows and the page size sent with the request: 25 rows at 10 a page make 3 pages. A page
     * size below 1 gives no number of pages, which makes this page the last.
     */
    public void resultLoadData(T data, int count, int pageSize) {
        // Integer division rounding up: 0 rows give 0 pages, and 10 rows at 10 a page give 1.
        resultLoadData(data, pageSize > 0 ? Integer.valueOf((count + pageSize - 1) / pageSize) : null);
    }

    /**
     * Called by the view when the user pulled to refresh; page 1 is asked for unless it is
     * loading already.
     */
    protected void onPullRefresh() {
        // A refresh during a next-page load waits for that answer; a second pull during a refresh
        // is ignored.
        if (loadingPageNo > 1) {
            pendingRefresh = true;
        } else if (loadingPageNo != 1) {
            requestPage(1);
        }
    }

    private void requestPage(int pageNo) {
        // Set before the listener is called, so an answer given synchronously from within
        // getPageData finds its page number.
        loadingPageNo = pageNo;
        requestCount++;
        advRefreshListener.getPageData(pageNo);
    }

    /**
     * Puts the adapter into the list view.
     */
    protected abstract void onAdapterSet(IDataAdapter<T> adapter);

    /**
     * Shows the refresh view; a view that starts the refresh itself calls onPullRefresh.
     */
    protected abstract void showRefreshing();

    /**
     * Hides the refresh view once page 1 is answered.
     */
    protected abstract void onRefreshFinished();

    /**
     * Called with the key given to setAdvRefreshListener.
     */
    protected void onRefreshKeySet(String key) {
    }
}
