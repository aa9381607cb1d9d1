/*
 * Carries the result of posting a reply. data holds the K coins earned and the new reply as a
 * DiscussListBean.SubBean. That is the same type as the replies in a comment's sub list, so the
 * reply can be added to that list as it is.
 */
package com.cysavia.huosuapp.bean;

/**
 * Response of posting a reply; code 200 is success.
 */
public class DiscussSubSendBean {

    private int code;
    private String msg;
    /**
     * Null when absent, so read add_point and comment_info only after checking it.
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
         * K coins earned; 0 when none.
         */
        private int add_point;
        /**
         * The reply just posted.
         */
        private DiscussListBean.SubBean comment_info;

        public int getAdd_point() {
            return add_point;
        }

        public void setAdd_point(int add_point) {
            this.add_point = add_point;
        }

        public DiscussListBean.SubBean getComment_info() {
            return comment_info;
        }

        public void setComment_info(DiscussListBean.SubBean comment_info) {
            this.comment_info = comment_info;
        }
    }
}
