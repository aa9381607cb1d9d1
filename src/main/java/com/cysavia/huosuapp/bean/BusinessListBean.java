/*
 * Response model of one page of account-trade listings: code and msg wrap a DataBean holding count
 * and the page's items. The items reuse GameDetailBean.BusinessInfo rather than a type of their
 * own.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * One page of account-trade listings.
 */
public class BusinessListBean {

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
         * Taken from the response as it is; nothing here checks it against the size of list.
         */
        private int count;
        private List<GameDetailBean.BusinessInfo> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<GameDetailBean.BusinessInfo> getList() {
            return list;
        }

        public void setList(List<GameDetailBean.BusinessInfo> list) {
            this.list = list;
        }
    }
}
