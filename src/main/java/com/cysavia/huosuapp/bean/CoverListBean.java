/*
 * A paged list response in which code and msg report the outcome and data holds a count plus two
 * separate lists of CoverBean entries. Each entry carries titles, colors, image and video strings,
 * author fields, counters and an optional GameBean. All three classes only store and return
 * references, and nothing keeps count equal to either list's size or relates list to lists. Java
 * serialization of any of these objects succeeds only if every object it reaches is serializable
 * as well.
 */
package com.cysavia.huosuapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the default constructor exists, so a new instance starts with data null, code 0 and msg
 * null until the setters are called.
 */
public class CoverListBean implements Serializable {

    private DataBean data;
    private int code;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    /**
     * This nested class implements Serializable, so a CoverListBean whose data is set can be
     * serialized.
     */
    public static class DataBean implements Serializable {

        /**
         * Stored as given and never derived from list or lists, so it can be non-zero while a list
         * is empty or null.
         */
        private int count;
        /**
         * list and lists are independent fields of the same element type; setting one leaves the
         * other untouched, and either may be null.
         */
        private List<CoverBean> list;
        private List<CoverBean> lists;

        /**
         * Returns the stored list itself, so a caller that adds or removes elements through it
         * changes this bean's contents.
         */
        public List<CoverBean> getList() {
            return list;
        }

        public void setList(List<CoverBean> list) {
            this.list = list;
        }

        public List<CoverBean> getLists() {
            return lists;
        }

        public void setLists(List<CoverBean> lists) {
            this.lists = lists;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Counters such as like_num, view_num and comment_num are Strings, as are the flags user_like,
     * is_self and is_fans, while type, cover_type, cover_game, status and position are ints. Flags
     * therefore have to be compared as text, for example "1".equals(getIs_fans()).
     */
    public static class CoverBean implements Serializable {

        private String share_url;//短视频分享地址
        private String short_title;//短视频标题
        private String cover_base_color;
        private String cover_text_color;
        private String like_num;//点赞数
        private String auth;//用户名称
        private String auth_icon;//用户头像
        /**
         * A separate int from type; neither value is checked against a fixed set of choices in
         * this class.
         */
        private int cover_type;
        private String cover_image;
        private String cover_video;
        private String cover_down;
        private String title;
        private String  comment_num;
        /**
         * Nested game object that is null until set, so callers must check it before
         * dereferencing.
         */
        private GameBean  cover_game_info;
        private String view_num;//浏览数
        /**
         * Held and returned by reference and null until set; an empty list and a missing list are
         * different states.
         */
        private List<String> cover_text;
        private String mi_id;//用户id
        private int type;
        private int cover_game;
        private int status;//视频发布状态
        private String user_like;//用户是否点过赞
        /**
         * Nothing in this class reads or writes position besides its accessors; it stays 0 until a
         * caller sets it.
         */
        private int position;
        /**
         * Kept as a long so that large values do not overflow an int; this class does not fix the
         * unit.
         */
        private long duration;//视频时长
        private String mem_id;
        private String is_self; //0不是本人 1是本人
        private String is_fans;//0未关注 1 已关注

        public String getIs_fans() {
            return is_fans;
        }

        public void setIs_fans(String is_fans) {
            this.is_fans = is_fans;
        }

        public String getIs_self() {
            return is_self;
        }

        public void setIs_self(String is_self) {
            this.is_self = is_self;
        }
        public String getMem_id() {
            return mem_id;
        }

        public void setMem_id(String mem_id) {
            this.mem_id = mem_id;
        }
        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
        public String getUser_like() {
            return user_like;
        }

        public void setUser_like(String user_like) {
            this.user_like = user_like;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getAuth_icon() {
            return auth_icon;
        }

        public void setAuth_icon(String auth_icon) {
            this.auth_icon = auth_icon;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLike_num() {
            return like_num;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public String getShort_title() {
            return short_title;
        }

        public void setShort_title(String short_title) {
            this.short_title = short_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getView_num() {
            return view_num;
        }

        public void setView_num(String view_num) {
            this.view_num = view_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public List<String> getCover_text() {
            return cover_text;
        }
        public void setCover_text(List<String> cover_text) {
            this.cover_text = cover_text;
        }

        public String getMi_id() {
            return mi_id;
        }

        public void setMi_id(String mi_id) {
            this.mi_id = mi_id;
        }
        public String getCover_text_color() {
            return cover_text_color;
        }

        public void setCover_text_color(String cover_text_color) {
            this.cover_text_color = cover_text_color;
        }

        public String getCover_base_color() {
            return cover_base_color;
        }

        public void setCover_base_color(String cover_base_color) {
            this.cover_base_color = cover_base_color;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCover_type() {
            return cover_type;
        }

        public void setCover_type(int cover_type) {
            this.cover_type = cover_type;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public String getCover_video() {
            return cover_video;
        }

        public void setCover_video(String cover_video) {
            this.cover_video = cover_video;
        }

        public int getCover_game() {
            return cover_game;
        }

        public void setCover_game(int cover_game) {
            this.cover_game = cover_game;
        }
        public String getCover_down() {
            return cover_down;
        }

        public void setCover_down(String cover_down) {
            this.cover_down = cover_down;
        }


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public GameBean getCover_game_info() {
            return cover_game_info;
        }

        public void setCover_game_info(GameBean cover_game_info) {
            this.cover_game_info = cover_game_info;
        }
    }

}
