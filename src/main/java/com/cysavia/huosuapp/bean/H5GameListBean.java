/*
 * Holds one answer of an H5 game list request: a numeric code and message wrap DataBean, which
 * carries a count and a list of H5GameBean entries; each accessor reads or writes its field
 * directly, with no checks.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Response envelope of the H5 game list and recommended H5 game endpoints.
 */
public class H5GameListBean {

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
         * count has a getter but no setter, so only code that fills fields directly can give it a
         * value; until then it is 0, and list is null until setList or such filling runs.
         */
        private int count;
        private List<H5GameBean> list;

        public int getCount() {
            return count;
        }

        public List<H5GameBean> getList() {
            return list;
        }

        public void setList(List<H5GameBean> list) {
            this.list = list;
        }
    }
}
