/*
 * Holds only the nested ClassifyBean. The outer class has no fields of its own and serves only as
 * its namespace.
 */
package com.cysavia.huosuapp.bean;

/**
 * Item type of the game category list.
 */
public class ClassifyListBean {

    /**
     * One category: name is the tab title, en the key sent to the category game list.
     */
    public static class ClassifyBean {
        private String name;
        /**
         * Sent as given; nothing here trims or checks it, and both strings are null when absent.
         */
        private String en;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }
    }
}
