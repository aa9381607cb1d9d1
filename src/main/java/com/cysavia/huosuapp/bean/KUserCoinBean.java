/*
 * Maps the balance response: code, msg and data.real_points, a single text field.
 */
package com.cysavia.huosuapp.bean;

/**
 * Response envelope of the user's K-coin (points) balance.
 */
public class KUserCoinBean {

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
         * Sent as text and shown as is with setText.
         */
        private String real_points;

        /**
         * Returns null when data has no real_points key; any sum or comparison with goods points
         * needs both parsed to numbers first.
         */
        public String getReal_points() {
            return real_points;
        }

        public void setReal_points(String real_points) {
            this.real_points = real_points;
        }
    }
}
