/*
 * Holds one page of like, comment, share and notice messages inside an envelope of code, msg and
 * data. The envelope carries a DataBean, whose list carries the MessageLikeBean rows. Nothing here
 * checks, copies or sorts the rows, and every getter returns the stored reference.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Response envelope of the like / comment / share message lists: one page plus the total
 * count.
 */
public class MessageLikeListBean {

    private int code;
    private String msg;
    /**
     * Stays null until setData is called, so a caller must check it before reading count or list.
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
         * A plain int that reads 0 when never set, and nothing here keeps it equal to list.size().
         */
        private int count;
        /**
         * getList hands back this same list object, so changes a caller makes through it show up
         * here too; it is null, not empty, until set.
         */
        private List<MessageLikeBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<MessageLikeBean> getList() {
            return list;
        }

        public void setList(List<MessageLikeBean> list) {
            this.list = list;
        }
    }

    public static class MessageLikeBean {

        private String id;
        private String mem_id;//发起人id
        private String nickname;
        private String headimgurl;
        /**
         * Stored as a plain int with no range check, so a value outside 1 to 4 is kept as is, and
         * a row whose value was never set holds 0.
         */
        private int action_type;//1赞 2评论 3分享 4系统通知
        private String content;
        /**
         * Kept as text like the other ids here, so it is compared as a string, not as a number.
         */
        private String mi_id;//相关动态id
        private String cover_image;
        /**
         * Held as an unparsed string; any formatting of the time is left to whoever reads it.
         */
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public int getAction_type() {
            return action_type;
        }

        public void setAction_type(int action_type) {
            this.action_type = action_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMi_id() {
            return mi_id;
        }

        public void setMi_id(String mi_id) {
            this.mi_id = mi_id;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
