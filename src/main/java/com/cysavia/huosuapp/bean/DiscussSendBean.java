/*
 * Carries the result of posting or liking a comment. data holds the K coins earned and, in
 * CommentInfo, the comment's like count and flag after the change. Unlike DiscussSubSendBean, its
 * comment_info is its own small type rather than a DiscussListBean.SubBean.
 */
package com.cysavia.huosuapp.bean;

/**
 * Response of posting or liking a comment; code 200 is success.
 */
public class DiscussSendBean {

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
         * K coins earned; 0 when none.
         */
        private int add_point;
        /**
         * Null when absent. Only like_num and user_like are carried, so the other fields of a
         * comment are not in this response.
         */
        private CommentInfo comment_info;

        public int getAdd_point() {
            return add_point;
        }

        public void setAdd_point(int add_point) {
            this.add_point = add_point;
        }

        public CommentInfo getComment_info() {
            return comment_info;
        }

        public void setComment_info(CommentInfo comment_info) {
            this.comment_info = comment_info;
        }
    }

    /**
     * Like state of the comment after the change.
     */
    public static class CommentInfo {
        private int like_num;
        /**
         * Reads 0 when absent, which is the same reading as not liked.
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
