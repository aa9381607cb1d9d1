/*
 * Holds a page of coupons: data gives count, the expired-count text and the list of CouponBean
 * entries. Each coupon keeps its value, minimum spend, end time and state as strings, with only id
 * as an int, so checks on them are text comparisons.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * One page of coupons.
 */
public class CouponListBean {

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
        /**
         * Stays 0 when absent and is kept apart from list; nothing here ties it to list.size().
         */
        private int count;
        /**
         * Text of the expired count shown above the list.
         */
        private String count_over_time;
        /**
         * Null, not empty, when absent. getList returns this same list, not a copy.
         */
        private List<CouponBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCount_over_time() {
            return count_over_time;
        }

        public void setCount_over_time(String count_over_time) {
            this.count_over_time = count_over_time;
        }

        public List<CouponBean> getList() {
            return list;
        }

        public void setList(List<CouponBean> list) {
            this.list = list;
        }
    }

    public static class CouponBean {
        /**
         * An int, unlike the string fields, so a missing id reads as 0.
         */
        private int id;
        private String cpname;
        /**
         * Coupon value as text. Parse it before doing any arithmetic, and expect null when it is
         * absent.
         */
        private String cp_value;
        /**
         * Minimum spend; "0" means none.
         */
        private String cp_top;
        private String end_time;
        /**
         * "0" while it can still be claimed, "1" once claimed.
         */
        private String cstatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCpname() {
            return cpname;
        }

        public void setCpname(String cpname) {
            this.cpname = cpname;
        }

        public String getCp_value() {
            return cp_value;
        }

        public void setCp_value(String cp_value) {
            this.cp_value = cp_value;
        }

        /**
         * Compare as text, for example "0".equals(getCp_top()) for no minimum. A value such as
         * "0.00" does not match "0".
         */
        public String getCp_top() {
            return cp_top;
        }

        public void setCp_top(String cp_top) {
            this.cp_top = cp_top;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        /**
         * Only "0" and "1" have a meaning under the field's rule, and null or any other text
         * matches neither.
         */
        public String getCstatus() {
            return cstatus;
        }

        public void setCstatus(String cstatus) {
            this.cstatus = cstatus;
        }
    }
}
