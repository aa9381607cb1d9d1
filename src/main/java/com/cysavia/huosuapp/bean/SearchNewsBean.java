package com.cysavia.huosuapp.bean;

/**
 * Holder of the news item type that the union search result (SearchUnionBean) lists.
 */
public class SearchNewsBean {

    /**
     * One news article of a search result. No screen shows search news yet, so no field is read;
     * add them here when one does.
     */
    public static class NewsBean {
    }
}
