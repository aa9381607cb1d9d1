/*
 * Maps the message response as data.count and data.msg, a list of MsgBean. Mind the nesting: the
 * outer msg is the envelope's text while data.msg is the list, so the two getMsg methods return
 * different types.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Response envelope of the activity message list: one page of messages plus the total count.
 */
public class MessageBean {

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
         * A separate key from the list, not derived from its size.
         */
        private int count;
        /**
         * Null when the key is absent, empty for an empty array.
         */
        private List<MsgBean> msg;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<MsgBean> getMsg() {
            return msg;
        }

        public void setMsg(List<MsgBean> msg) {
            this.msg = msg;
        }
    }

    public static class MsgBean {

        /**
         * All message fields are strings; create_time is not parsed and id is passed on as text.
         */
        private String id;
        private String title;
        private String content;
        private String image;
        /**
         * Like the other fields, url comes through unchanged, and a message without the key leaves
         * it null.
         */
        private String url;
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
