/*
 * Wraps the user's own rating for a game as code, msg and a DataBean holding one string, star_cnt.
 */
package com.cysavia.huosuapp.bean;

/**
 * Response envelope of the user's own rating of a game.
 */
public class RatingBean {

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
         * Rating out of 10 as text; "0" means not rated yet.
         */
        private String star_cnt;

        /**
         * Returns the text as stored, so Integer.parseInt on "8" gives 8, while on a decimal such
         * as "8.5" it throws instead.
         */
        public String getStar_cnt() {
            return star_cnt;
        }

        public void setStar_cnt(String star_cnt) {
            this.star_cnt = star_cnt;
        }
    }
}
