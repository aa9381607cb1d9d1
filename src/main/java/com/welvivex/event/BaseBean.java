/*
 * Plain response model holding only the server's code and msg.
 */
package com.welvivex.event;

/**
 * Response envelope of a request whose data the caller does not read: only the code and the
 * message.
 */
public class BaseBean {

    /**
     * Stays 0 when the answer gives no code.
     */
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
