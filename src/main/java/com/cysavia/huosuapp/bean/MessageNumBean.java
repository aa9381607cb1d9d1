/*
 * Carries the counts shown in the my-messages tab titles inside the usual code, msg and data
 * envelope; the three ints sit in DataBean and read 0 whenever a count was never set.
 */
package com.cysavia.huosuapp.bean;

/**
 * Message counts shown in the tab titles of my messages: at0 posts, at1 likes, at2 comments.
 */
public class MessageNumBean {

    private int code;
    private String msg;
    /**
     * Null until setData runs, so getData().getAt0() throws a NullPointerException on a response
     * that has no data.
     */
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

        private int at0;//动态
        private int at1;//赞过
        private int at2;//评论

        public int getAt0() {
            return at0;
        }

        public void setAt0(int at0) {
            this.at0 = at0;
        }

        public int getAt1() {
            return at1;
        }

        public void setAt1(int at1) {
            this.at1 = at1;
        }

        public int getAt2() {
            return at2;
        }

        public void setAt2(int at2) {
            this.at2 = at2;
        }
    }
}
