/*
 * An envelope whose data is a bare List of GameBean, with no count or paging wrapper; getData
 * returns that list as stored, and null when it is absent.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Response envelope of a rank list; data is the whole list of games.
 */
public class RankBean {

    private int code;
    private String msg;
    private List<GameBean> data;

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

    public List<GameBean> getData() {
        return data;
    }

    public void setData(List<GameBean> data) {
        this.data = data;
    }
}
