/*
 * Holds one page of comments: data gives count, a tip string and the list of DiscussBean entries,
 * and each DiscussBean holds its loaded replies as a list of SubBean. DiscussBean and SubBean
 * share id, mi_id, mem_id, username, comment, create_time and the like state. Only the comment has
 * app_id, headimgurl, comment_num, star_cnt and itemPosition. DiscussSubSendBean reuses SubBean
 * for a reply just posted, so any change to SubBean changes that response too.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * One page of comments with their first replies.
 */
public class DiscussListBean {

    private int code;
    private String msg;
    /**
     * Null when absent. count, tip and list can be reached only through it.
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
         * Stays 0 when absent and is kept apart from list.size().
         */
        private int count;
        /**
         * Tip text stored as sent, with no check, and null when absent.
         */
        private String tip;
        /**
         * Null, not empty, when absent. getList returns this same list, so appending a later page
         * to it changes this bean.
         */
        private List<DiscussBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public List<DiscussBean> getList() {
            return list;
        }

        public void setList(List<DiscussBean> list) {
            this.list = list;
        }
    }

    /**
     * One comment.
     */
    public static class DiscussBean {
        private String id;
        private String mi_id;
        /**
         * Game id of a game comment.
         */
        private String app_id;
        private String mem_id;
        private String username;
        private String headimgurl;
        private String comment;
        private String create_time;
        /**
         * Number of replies, including those already in sub.
         */
        private int comment_num;
        /**
         * Like count as an int. An absent value reads as 0.
         */
        private int like_num;
        /**
         * 0 when the user has not liked it.
         */
        private int user_like;
        /**
         * Rating 0 to 10; shown as half as many stars.
         */
        private int star_cnt;
        /**
         * Replies loaded so far.
         */
        private List<SubBean> sub;
        /**
         * Position in the list, set by the adapter; not part of the response.
         */
        private int itemPosition;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMi_id() {
            return mi_id;
        }

        public void setMi_id(String mi_id) {
            this.mi_id = mi_id;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getMem_id() {
            return mem_id;
        }

        public void setMem_id(String mem_id) {
            this.mem_id = mem_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Counts replies including those already in sub, so the number not yet loaded is
         * comment_num minus sub's size. For example, 5 replies with 2 loaded leaves 3. Check sub
         * for null first.
         */
        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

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

        /**
         * An int from 0 to 10; halving it gives the stars, so 7 gives 3.5. Divide as a float,
         * because integer division would give 3.
         */
        public int getStar_cnt() {
            return star_cnt;
        }

        public void setStar_cnt(int star_cnt) {
            this.star_cnt = star_cnt;
        }

        /**
         * Returns the stored list itself, or null when absent. Appending a new reply to it changes
         * this comment directly.
         */
        public List<SubBean> getSub() {
            return sub;
        }

        public void setSub(List<SubBean> sub) {
            this.sub = sub;
        }

        /**
         * Stays 0 until set, so an item that was never set reads as the first position.
         */
        public int getItemPosition() {
            return itemPosition;
        }

        /**
         * The response never fills this, so the value is only as current as the last call here.
         */
        public void setItemPosition(int itemPosition) {
            this.itemPosition = itemPosition;
        }
    }

    /**
     * One reply to a comment.
     */
    public static class SubBean {
        private String id;
        private String mi_id;
        private String mem_id;
        private String username;
        private String comment;
        private String create_time;
        /**
         * Like count and like flag are ints here too, so an absent value reads as 0 for either.
         */
        private int like_num;
        /**
         * 0 when the user has not liked it.
         */
        private int user_like;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMi_id() {
            return mi_id;
        }

        public void setMi_id(String mi_id) {
            this.mi_id = mi_id;
        }

        public String getMem_id() {
            return mem_id;
        }

        public void setMem_id(String mem_id) {
            this.mem_id = mem_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        /**
         * An absent value reads as 0, so a reply with no flag looks unliked.
         */
        public int getUser_like() {
            return user_like;
        }

        public void setUser_like(int user_like) {
            this.user_like = user_like;
        }
    }
}
