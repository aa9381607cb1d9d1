/*
 * Response model of the banner ad request: code and msg wrap a single DataBean ad with its image,
 * its name and the link or game it leads to. What a tap does depends on type_id and app_id
 * together, as their own comments describe.
 */
package com.cysavia.huosuapp.bean;

/**
 * Response of the banner ad request.
 */
public class AdBean {

    private int code;
    private String msg;
    /**
     * Holds a single ad object, not a list.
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
         * Address of the ad picture.
         */
        private String image;
        private String name;
        /**
         * Used only when app_id is empty or "0".
         */
        private String url;
        /**
         * "2" marks a display-only ad that does nothing on tap.
         */
        private String type_id;
        /**
         * Empty or "0" opens url in a web page; any other value is the game id of a detail page.
         */
        private String app_id;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }
    }
}
