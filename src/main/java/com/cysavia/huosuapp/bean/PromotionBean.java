/*
 * Wraps the promotions in a code, msg and data envelope, with DataBean holding a count and a list
 * of ShareBean. ShareBean extends ShareInfo, so each entry carries the inherited share_type,
 * title, icon, content, url and id. These sit next to its own icon, background, activity name and
 * activity url.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Response envelope of the main promotion: a count and the promotions, of which the first is
 * shown.
 */
public class PromotionBean {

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
         * The list may hold more than one entry, so a caller wanting the first must check that it
         * is non-null and non-empty before get(0).
         */
        private List<ShareBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ShareBean> getList() {
            return list;
        }

        public void setList(List<ShareBean> list) {
            this.list = list;
        }
    }

    /**
     * With share_type 1 the activity page is opened with the share fields.
     */
    public static class ShareBean extends ShareInfo {

        /**
         * Separate from the inherited share_icon; the two icons are read through different
         * getters, getIcon and getShare_icon.
         */
        private String icon;
        private String bgm;//弹窗背景图, 空串表示不弹
        private String act_name;
        /**
         * Its own field, distinct from the inherited share_url, so getAct_url and getShare_url may
         * return different addresses.
         */
        private String act_url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBgm() {
            return bgm;
        }

        public void setBgm(String bgm) {
            this.bgm = bgm;
        }

        public String getAct_name() {
            return act_name;
        }

        public void setAct_name(String act_name) {
            this.act_name = act_name;
        }

        public String getAct_url() {
            return act_url;
        }

        public void setAct_url(String act_url) {
            this.act_url = act_url;
        }
    }
}
