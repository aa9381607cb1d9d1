/*
 * Response model shared by four claim requests, carrying the code and message to show and a
 * DataBean with the code that was handed out.
 */
package com.cysavia.huosuapp.bean;

/**
 * Response of claiming a gift code, a tao code, a mission or a coupon; code 200 is success.
 */
public class ApplyGiftBean {

    private int code;
    private String msg;
    /**
     * Null when the response has no data key.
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
        /**
         * The gift code handed out; empty when none was given.
         */
        private String giftcode;

        public String getGiftcode() {
            return giftcode;
        }

        public void setGiftcode(String giftcode) {
            this.giftcode = giftcode;
        }
    }
}
