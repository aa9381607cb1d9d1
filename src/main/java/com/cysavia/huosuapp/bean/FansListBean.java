/*
 * Holds a page of users in the code/msg/data envelope: data gives count and the list of FansBean
 * entries. Each entry has an id, nickname, avatar, profile text and follow flag. isfocused is an
 * int flag, while mem_id is kept as text.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * One page of fans or followed users.
 */
public class FansListBean {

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
         * Stays 0 when absent and is kept apart from list.size().
         */
        private int count;
        /**
         * Null, not empty, when absent. getList returns this same list, not a copy.
         */
        private List<FansBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<FansBean> getList() {
            return list;
        }

        public void setList(List<FansBean> list) {
            this.list = list;
        }
    }

    /**
     * One user of the list.
     */
    public static class FansBean {
        private String mem_id;
        private String nickname;
        private String headimgurl;
        private String profile;//个人简介
        private int isfocused;//0未关注 1已关注

        public String getMem_id() {
            return mem_id;
        }

        public void setMem_id(String mem_id) {
            this.mem_id = mem_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        /**
         * Only 0 and 1 carry a meaning, and an absent value reads as 0, the same as not followed.
         */
        public int getIsfocused() {
            return isfocused;
        }

        public void setIsfocused(int isfocused) {
            this.isfocused = isfocused;
        }
    }
}
