/*
 * Holds only DataBean, one titled section of gifts; the outer class has no fields.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Item type of the gift sections on the gift main page.
 */
public class GiftCodeMainBean {

    /**
     * One gift section: a title and its gifts.
     */
    public static class DataBean {
        private String title;
        /**
         * Uses the shared GiftCodeBean.Gift type, so section items carry the same fields as the
         * paged gift list.
         */
        private List<GiftCodeBean.Gift> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<GiftCodeBean.Gift> getList() {
            return list;
        }

        public void setList(List<GiftCodeBean.Gift> list) {
            this.list = list;
        }
    }
}
