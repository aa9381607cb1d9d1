/*
 * Holds the parsed reply to an SMS code request: code and msg give the outcome, and data, when
 * present, holds only the session id the server returned.
 */
package com.cysavia.huosuapp.bean;

/**
 * Response envelope of the SMS code request; the session id goes with the code check.
 */
public class ValidateCodeBean {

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
         * Null when the reply carries none; kept as text exactly as received.
         */
        private String sessionid;

        public String getSessionid() {
            return sessionid;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }
    }
}
