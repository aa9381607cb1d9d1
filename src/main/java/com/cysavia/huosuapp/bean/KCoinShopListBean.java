/*
 * Maps the K-coin shop response as data.list of GoodsBean, each a goods item with id, name, image,
 * points, remain and content. Every goods field is a string, so counts and prices reach the screen
 * exactly as sent.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Response envelope of the K-coin shop goods list.
 */
public class KCoinShopListBean {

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
         * Null when the key is absent; order follows the JSON array.
         */
        private List<GoodsBean> list;

        public List<GoodsBean> getList() {
            return list;
        }

        public void setList(List<GoodsBean> list) {
            this.list = list;
        }
    }

    public static class GoodsBean {

        private String id;
        private String name;
        private String image;
        /**
         * Kept as text, so comparing two prices as strings orders them by character: "9" sorts
         * after "10"; parse to a number before comparing against a balance.
         */
        private String points;//兑换所需K金
        /**
         * Also text; parse it before treating it as a stock count, since a non-numeric value would
         * make Integer.parseInt throw.
         */
        private String remain;//剩余数量
        private String content;//介绍(购买次数等)

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getRemain() {
            return remain;
        }

        public void setRemain(String remain) {
            this.remain = remain;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
