/*
 * Maps the H5 detail response, whose data pairs game_info, an H5GameBean, with game_gifts, a list
 * of the shared GiftCodeBean.Gift.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Response envelope of the H5 game detail endpoint: the game and its gift list.
 */
public class H5GameDetailBean {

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

        private H5GameBean game_info;
        /**
         * Gifts here carry the same fields as the paged gift list, including the local
         * itemPosition, page and listener fields; the list is null if the key is absent.
         */
        private List<GiftCodeBean.Gift> game_gifts;

        public H5GameBean getGame_info() {
            return game_info;
        }

        public void setGame_info(H5GameBean game_info) {
            this.game_info = game_info;
        }

        public List<GiftCodeBean.Gift> getGame_gifts() {
            return game_gifts;
        }

        public void setGame_gifts(List<GiftCodeBean.Gift> game_gifts) {
            this.game_gifts = game_gifts;
        }
    }
}
