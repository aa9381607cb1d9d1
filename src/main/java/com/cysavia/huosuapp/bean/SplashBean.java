/*
 * Wraps the start-screen picture in a code, msg and data envelope, with DataBean giving the
 * picture address and its link.
 */
package com.cysavia.huosuapp.bean;

/**
 * The start screen's picture as the server sends it (the open-app answer carries its data).
 */
public class SplashBean {

    private int code;
    private String msg;
    /**
     * Null until setData runs, so a caller checks it before getData().getImage(), and that image
     * may itself be null or empty.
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
        /**
         * Address of the picture; empty when the app has no start picture.
         */
        private String image;
        /**
         * Page the picture links to.
         */
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Returned as stored, with no check that it is a valid address.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
