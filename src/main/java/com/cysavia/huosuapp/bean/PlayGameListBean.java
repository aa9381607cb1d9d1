/*
 * Holds a list of topics directly as data, unlike the envelopes that wrap a count and a page. Each
 * DataBean pairs a title and keyword string with one BannerBean and a list of GameBean entries, so
 * a caller walks data, then each topic's banner and lists. Nothing here checks that banner or
 * lists is present, and either may be null.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Response envelope of the topic (play) list: each entry is one topic with a banner and its
 * games.
 */
public class PlayGameListBean {

    private int code;
    private String msg;
    /**
     * A List rather than an object, so getData() is indexed or iterated directly, and it is null,
     * not empty, when unset.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        /**
         * Kept as one string; no splitting into separate keywords happens here.
         */
        private String keynames;//专题关键字, 用于打开游戏列表
        private BannerBean banner;
        /**
         * Named lists, unlike the list fields of the other beans; getLists returns this same
         * reference.
         */
        private List<GameBean> lists;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKeynames() {
            return keynames;
        }

        public void setKeynames(String keynames) {
            this.keynames = keynames;
        }

        public BannerBean getBanner() {
            return banner;
        }

        public void setBanner(BannerBean banner) {
            this.banner = banner;
        }

        public List<GameBean> getLists() {
            return lists;
        }

        public void setLists(List<GameBean> lists) {
            this.lists = lists;
        }
    }

    public static class BannerBean {

        /**
         * The game id is text here, while SearchHotBean keeps its id as an int.
         */
        private String gameid;
        private String image;
        private String name;
        private String des;
        /**
         * Comma separated game type ids, e.g. "1,6".
         */
        private String type;
        /**
         * Stored as a string, so no unit or number is implied here; parse it before any
         * arithmetic.
         */
        private String size;
        private String url;

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
