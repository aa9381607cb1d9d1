/*
 * Wraps the unread counts behind the red dots in a code, msg and data envelope; DataBean holds the
 * three action counts plus a nested MsgBean with two further counts.
 */
package com.cysavia.huosuapp.bean;

/**
 * Unread message counts (red dots): at1 likes, at2 comments, at3 shares; 0 means no dot.
 */
public class MessageRedBean {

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

        private int at1;
        private int at2;
        private int at3;
        /**
         * Named msg like the envelope's own msg field but typed MsgBean, so getData().getMsg()
         * returns this object, not the response text.
         */
        private MsgBean msg;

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

        public int getAt3() {
            return at3;
        }

        public void setAt3(int at3) {
            this.at3 = at3;
        }

        public MsgBean getMsg() {
            return msg;
        }

        public void setMsg(MsgBean msg) {
            this.msg = msg;
        }
    }

    public static class MsgBean {

        /**
         * msg1 and msg2 are plain ints with no range check; like at1 to at3 they read 0 when never
         * set.
         */
        private int msg1;
        private int msg2;

        public int getMsg1() {
            return msg1;
        }

        public void setMsg1(int msg1) {
            this.msg1 = msg1;
        }

        public int getMsg2() {
            return msg2;
        }

        public void setMsg2(int msg2) {
            this.msg2 = msg2;
        }
    }
}
