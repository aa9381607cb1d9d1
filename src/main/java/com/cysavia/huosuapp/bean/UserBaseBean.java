/*
 * Holds a parsed user-profile response. code and msg give the outcome, and data carries the
 * profile. The fields are named after the response's keys, underscores included. There are only
 * plain getters and setters: nothing here checks or converts a value, so numbers the server sends
 * as text stay text.
 */
package com.cysavia.huosuapp.bean;

/**
 * Response envelope of a user's base profile (own profile or a followed user's).
 */
public class UserBaseBean {

    /**
     * Outcome code of the request; an int, so it reads 0 when the response leaves it out.
     */
    private int code;
    private String msg;
    /**
     * The profile itself; null when the response carries no data, so callers test it before
     * reading fields.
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
         * The member id is kept as text, not as a number.
         */
        private String mem_id;
        private String nickname;
        private String headimgurl;
        private String level;
        private String profile;//个人简介
        /**
         * An int, so a missing value reads as 0, the same as an unknown sex.
         */
        private int sex;//0未知 1男 2女
        private int type;
        private String point;//积分
        private String exp;//经验
        /**
         * Counts are text so they can go straight to setText.
         */
        private String focus;
        private String befocus;//粉丝数
        private String like;//获赞数
        /**
         * A missing value reads as 0, the not-followed state.
         */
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

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getExp() {
            return exp;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public String getFocus() {
            return focus;
        }

        public void setFocus(String focus) {
            this.focus = focus;
        }

        public String getBefocus() {
            return befocus;
        }

        public void setBefocus(String befocus) {
            this.befocus = befocus;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public int getIsfocused() {
            return isfocused;
        }

        public void setIsfocused(int isfocused) {
            this.isfocused = isfocused;
        }
    }
}
