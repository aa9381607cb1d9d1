/*
 * A bare code and msg pair with no data part; code reads 0 and msg null until they are set.
 */
package com.cysavia.huosuapp.bean;

/**
 * Plain result of a mark-as-read or like request; only code and msg are read.
 */
public class MessageReadBean {

    private int code;
    private String msg;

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
}
