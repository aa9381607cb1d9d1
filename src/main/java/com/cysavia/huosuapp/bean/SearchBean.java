/*
 * Carries the search page's game list inside a code, msg and data envelope. DataBean holds only a
 * list of SearchHotBean rows, with no count, and each row gives an id, a name and an icon.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Response envelope of the search page game lists.
 */
public class SearchBean {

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
         * Null, not empty, when unset; getList returns this same reference.
         */
        private List<SearchHotBean> list;

        public List<SearchHotBean> getList() {
            return list;
        }

        public void setList(List<SearchHotBean> list) {
            this.list = list;
        }
    }

    public static class SearchHotBean {

        /**
         * An int, unlike the string ids of the other beans, so it reads 0 when absent and is
         * compared with ==.
         */
        private int id;//游戏id
        private String name;
        private String icon;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
