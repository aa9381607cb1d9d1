/*
 * Holds one page of trade records in the code/msg/data shape shared by the response beans here:
 * data carries count and list, and each list entry is a BussinessRecordBean. Nothing here computes
 * or checks anything, and every getter hands back the stored value itself. A missing data, list or
 * string stays null, and a missing count stays 0, as Java's field defaults give.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * One page of the user's trade records.
 */
public class BussinessRecordListBean {

    /**
     * Result code of the request. The other response beans in this package treat 200 as success,
     * and 0 is what remains when none is set.
     */
    private int code;
    private String msg;
    /**
     * Null when the response carries no data, so check it before reaching count or list.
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
         * Stays 0 when absent. It is a separate value from list.size(), and nothing here keeps the
         * two in step.
         */
        private int count;
        /**
         * Null, not empty, when the page carries no list. getList returns this same list, so
         * adding to it changes the bean.
         */
        private List<BussinessRecordBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<BussinessRecordBean> getList() {
            return list;
        }

        public void setList(List<BussinessRecordBean> list) {
            this.list = list;
        }
    }

    /**
     * One trade record. Its fields are read only by the record list adapter.
     */
    public static class BussinessRecordBean {
        /**
         * The listing's id, with which its record detail opens.
         */
        private String id;
        /**
         * Game name, icon and server name are stored as given, with no check or default, and each
         * is null when absent.
         */
        private String game_name;
        private String icon;
        private String server_name;
        /**
         * The price in yuan, as text.
         */
        private String amount;
        /**
         * When the listing went up, as text.
         */
        private String create_time;
        /**
         * The state of the trade, as the server words it.
         */
        private String status_msg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getServer_name() {
            return server_name;
        }

        public void setServer_name(String server_name) {
            this.server_name = server_name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getStatus_msg() {
            return status_msg;
        }

        public void setStatus_msg(String status_msg) {
            this.status_msg = status_msg;
        }
    }
}
