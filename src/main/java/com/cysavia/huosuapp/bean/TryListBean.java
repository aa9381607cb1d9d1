/*
 * Holds the trial-play offers in a code, msg and data envelope, with DataBean giving a count and a
 * list of TryBean rows. Every TryBean field is a String, including the state st, so checks on it
 * go through equals rather than numeric comparison.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Response envelope of the trial-play offers.
 */
public class TryListBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int count;
        /**
         * Null, not empty, when unset; getList returns this same reference, so changes made
         * through it show up here.
         */
        private List<TryBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<TryBean> getList() {
            return list;
        }

        public void setList(List<TryBean> list) {
            this.list = list;
        }
    }

    public static class TryBean {

        /**
         * Text id of the offer, so "12" and "012" count as different ids because they are compared
         * as strings.
         */
        private String coupon_id;
        private String icon;
        private String name;
        private String area_info;//区服信息
        private String try_info;//试玩要求
        /**
         * Offer state as text: "-1", "0" or "1".
         */
        private String st;

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getArea_info() {
            return area_info;
        }

        public void setArea_info(String area_info) {
            this.area_info = area_info;
        }

        public String getTry_info() {
            return try_info;
        }

        public void setTry_info(String try_info) {
            this.try_info = try_info;
        }

        /**
         * Returns the state as text, so st.equals("1") is true for "1" but false for "01" or " 1",
         * and calling equals on it throws when st is null.
         */
        public String getSt() {
            return st;
        }

        public void setSt(String st) {
            this.st = st;
        }
    }
}
