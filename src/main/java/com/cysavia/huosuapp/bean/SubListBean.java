/*
 * Holds one page of comment replies in a code, msg and data envelope. The rows reuse
 * DiscussListBean.SubBean, so a reply here has the same shape as a reply nested in a comment.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Response envelope of one page of replies to a comment.
 */
public class SubListBean {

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
         * Kept apart from list, which holds only the page; nothing here ties count to list.size().
         */
        private int count;
        private List<DiscussListBean.SubBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DiscussListBean.SubBean> getList() {
            return list;
        }

        public void setList(List<DiscussListBean.SubBean> list) {
            this.list = list;
        }
    }
}
