/*
 * Response model of the sellable-game list: code and msg wrap a list of BusinessGameBean. Each
 * entry names a game by app_id with its icon, name and mark, plus the account fields a seller has
 * to fill in for it.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Games a user can sell an account of, shown in the game choice dialog.
 */
public class BusinessGameListBean {

    private int code;
    private String msg;
    /**
     * Here data is the list itself, not a DataBean wrapping a list as in the other responses.
     */
    private List<BusinessGameBean> data;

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

    public List<BusinessGameBean> getData() {
        return data;
    }

    public void setData(List<BusinessGameBean> data) {
        this.data = data;
    }

    /**
     * One game to choose when submitting an account for sale.
     */
    public static class BusinessGameBean {
        private String app_id;
        private String icon;
        private String name;
        private String mark;
        /**
         * Names of the account fields the seller has to fill in, in order.
         */
        private List<String> info;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        /**
         * Null when the key is absent; an empty list means the game asks for no fields.
         */
        public List<String> getInfo() {
            return info;
        }

        public void setInfo(List<String> info) {
            this.info = info;
        }
    }
}
