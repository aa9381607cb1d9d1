/*
 * A code, msg and data envelope whose DataBean carries a single nickname string.
 */
package com.cysavia.huosuapp.bean;

/**
 * Response envelope of the nickname change; data holds the name the server saved.
 */
public class NickNameBean {

    private int code;
    private String msg;
    /**
     * Null until setData runs, so a caller reading the saved name through getData().getNickname()
     * must check both steps for null.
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

        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
