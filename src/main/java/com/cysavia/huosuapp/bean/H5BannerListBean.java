/*
 * Maps the banner response: code, msg and data, whose list holds Banner entries of gameid, name,
 * image and url. Gson keeps the server's list order as the order of banners.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Response envelope of the H5 slide (banner) list.
 */
public class H5BannerListBean {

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
         * Null when data carries no list key.
         */
        private List<Banner> list;

        public List<Banner> getList() {
            return list;
        }

        public void setList(List<Banner> list) {
            this.list = list;
        }
    }

    /**
     * A banner with an empty or "0" gameid opens url in a web page, otherwise the H5 game's
     * detail page.
     */
    public static class Banner {

        /**
         * Kept as text, so both web-page cases are string checks; a missing key leaves null, which
         * differs from both the empty string and "0".
         */
        private String gameid;
        private String name;
        private String image;
        private String url;

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
