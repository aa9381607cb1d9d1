/*
 * Carries the like count and like flag as they stand after a like or unlike, inside the
 * code/msg/data envelope.
 */
package com.cysavia.huosuapp.bean;

/**
 * Response of liking or unliking a video; code 200 is success.
 */
public class CollectChangeBean {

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
         * Read this only after code is 200. When data is absent, getData returns null, so the code
         * check comes first.
         */
        private int like_num;
        /**
         * 0 when the user no longer likes it.
         */
        private int user_like;

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getUser_like() {
            return user_like;
        }

        public void setUser_like(int user_like) {
            this.user_like = user_like;
        }
    }
}
