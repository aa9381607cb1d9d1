/*
 * Maps one page of the game list: a code and msg envelope whose data carries count and game_list,
 * the same GameBean items a detail response holds as game_info.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * One page of games.
 */
public class GameListBean {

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
        private int count;
        /**
         * Null if the response omits game_list; Gson keeps the array's order.
         */
        private List<GameBean> game_list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<GameBean> getGame_list() {
            return game_list;
        }

        public void setGame_list(List<GameBean> game_list) {
            this.game_list = game_list;
        }
    }
}
