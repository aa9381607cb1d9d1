package com.welvivex.views.refresh.mvc;

/**
 * Fetches pages for a {@link BaseRefreshLayout}.
 */
public interface AdvRefreshListener {

    /**
     * Fetches page requestPageNo (1 for a refresh) and answers with the layout's resultLoadData,
     * on failure too, so that the layout leaves its loading state.
     */
    void getPageData(int requestPageNo);
}
