/*
 * JSON response model of the wallet request: code and msg wrap data, whose gm list holds one
 * AccInfo per game with its name, icon and remaining balance. It has only plain getters and
 * setters and checks nothing, so any field missing from the response stays null or 0.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Wallet response: data.gm holds the account entries shown in the balance list.
 */
public class AccountBean {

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
         * Null when the response has no gm key, rather than an empty list.
         */
        private List<AccInfo> gm;

        public List<AccInfo> getGm() {
            return gm;
        }

        public void setGm(List<AccInfo> gm) {
            this.gm = gm;
        }
    }

    /**
     * One wallet entry: the balance the user holds in one game.
     */
    public static class AccInfo {
        private String gamename;
        private String icon;
        /**
         * Kept as the server's text and not parsed, so its format reaches the screen unchanged.
         */
        private String remain;//余额

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getRemain() {
            return remain;
        }

        public void setRemain(String remain) {
            this.remain = remain;
        }
    }
}
