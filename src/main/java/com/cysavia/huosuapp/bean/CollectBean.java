/*
 * Holds a collection page's header in the code/msg/data envelope, with data wrapping a single
 * ContentBean. ContentBean carries the title, cover image and video, the author's name and icon,
 * and the like state. The flags mem_id and is_self are strings compared by their text, while
 * like_num and user_like are ints that read 0 when absent.
 */
package com.cysavia.huosuapp.bean;

/**
 * Header content of a collection (choice) page.
 */
public class CollectBean {

    private int code;
    private String msg;
    /**
     * Null when the response has no data. The content inside it may also be null, so both need a
     * check.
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
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }
    }

    public static class ContentBean {
        private String mi_id;
        private String title;
        private String cover_image;
        /**
         * Cover image and cover video are separate fields, and either can be null regardless of
         * the other.
         */
        private String cover_video;
        private String auth;
        private String auth_icon;
        private String create_time;
        /**
         * "0" means the author has no profile page.
         */
        private String mem_id;
        /**
         * "1" when the author is the current user.
         */
        private String is_self;
        /**
         * Like count. An absent value reads as 0, the same as no likes.
         */
        private int like_num;
        /**
         * 0 when the user has not liked it.
         */
        private int user_like;

        public String getMi_id() {
            return mi_id;
        }

        public void setMi_id(String mi_id) {
            this.mi_id = mi_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Returns the text as sent. Compare it with "0".equals(getMem_id()), which also keeps a
         * null value from being taken as "0".
         */
        public String getMem_id() {
            return mem_id;
        }

        public void setMem_id(String mem_id) {
            this.mem_id = mem_id;
        }

        /**
         * Compare as text. Any value other than "1", including null, is not the current user.
         */
        public String getIs_self() {
            return is_self;
        }

        public void setIs_self(String is_self) {
            this.is_self = is_self;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        /**
         * An absent value reads as 0 and so looks unliked.
         */
        public int getUser_like() {
            return user_like;
        }

        public void setUser_like(int user_like) {
            this.user_like = user_like;
        }
    }
}
