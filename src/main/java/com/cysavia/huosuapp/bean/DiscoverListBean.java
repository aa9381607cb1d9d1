package com.cysavia.huosuapp.bean;

/**
 * Item type of the discover options.
 */
public class DiscoverListBean {

    /**
     * One discover option. The discover grid shows fixed local options and does not read it.
     */
    public static class DiscoverBean {
    }
}
