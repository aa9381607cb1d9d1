/*
 * Carries only a result code and message. data is typed as Object, so any shape, or none, fits
 * into it.
 */
package com.cysavia.huosuapp.bean;

/**
 * Generic response where only code and msg matter; code 200 is success.
 */
public class CommonBean {

    /**
     * Stays 0 when the response carries no code, and 0 is not the 200 of success.
     */
    private int code;
    private String msg;
    /**
     * Whatever the server sends, or null when it sends nothing.
     */
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
