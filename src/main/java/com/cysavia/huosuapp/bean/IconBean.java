/*
 * Maps the icon response as data.header, a list of HeaderIcon whose only field, path, locates one
 * icon image.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Server-side icons for the header options, used instead of the local drawables when the
 * icon switch is on.
 */
public class IconBean {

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
         * Null when the key is absent; Gson keeps the array order.
         */
        private List<HeaderIcon> header;

        public List<HeaderIcon> getHeader() {
            return header;
        }

        public void setHeader(List<HeaderIcon> header) {
            this.header = header;
        }
    }

    public static class HeaderIcon {

        private String path;//图标地址

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
