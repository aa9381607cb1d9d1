/*
 * A bare code and msg pair with no data part; code reads 0 and msg null until they are set.
 */
package com.cysavia.huosuapp.bean;

/**
 * Plain result of the share check and share reward requests.
 */
public class ShareIsBean {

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
