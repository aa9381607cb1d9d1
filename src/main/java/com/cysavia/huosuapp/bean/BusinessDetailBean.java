/*
 * Response model of one account-trade listing's detail. code and msg wrap a DataBean with the
 * game, server, prices and times, the seller's remarks, the account fields, the pictures, and the
 * state and button settings that decide what a buyer can do. The account fields arrive as two
 * parallel "|"-separated strings: ba_info names them and info holds their values, so the nth name
 * goes with the nth value. Every value is kept as it was received, mostly as strings.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Detail response of one account-trade listing.
 */
public class BusinessDetailBean {

    private int code;
    private String msg;
    /**
     * Null when the response has no data key.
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
        private String id;
        private String app_id;
        private String game_name;
        private String icon;
        /**
         * Comma-separated game type ids.
         */
        private String type;
        /**
         * Comma-separated vice type ids.
         */
        private String vice_type;
        private String server_name;
        private String pay_money;
        private String amount;
        private String rate;
        /**
         * Empty when there is no price breakdown.
         */
        private String real_amount;
        private String create_time;
        /**
         * "0" means the listing has no order time.
         */
        private String update_time;
        private String remarks;
        /**
         * Field names separated by "|", matching the values in info.
         */
        private String ba_info;
        /**
         * Field values separated by "|".
         */
        private String info;
        /**
         * Picture URLs of the listing.
         */
        private List<String> pics;
        /**
         * 1 when the current user may buy it.
         */
        private int can_buy;
        /**
         * Listing state: 2 can be viewed as a sale, 6 shows msg.
         */
        private int status;
        private String status_msg;
        private String msg;
        /**
         * Button background 1 to 3; any other value uses the fourth.
         */
        private int btn_color;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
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

        /**
         * For example, "3,7" split on "," gives the ids 3 and 7; an empty string still splits into
         * one empty element.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVice_type() {
            return vice_type;
        }

        public void setVice_type(String vice_type) {
            this.vice_type = vice_type;
        }

        public String getServer_name() {
            return server_name;
        }

        public void setServer_name(String server_name) {
            this.server_name = server_name;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        /**
         * The money fields are strings and must be parsed before any arithmetic; a blank or
         * non-numeric value makes Double.parseDouble throw NumberFormatException.
         */
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        /**
         * Check for empty before showing a breakdown; a missing key gives null rather than empty,
         * so test for both.
         */
        public String getReal_amount() {
            return real_amount;
        }

        public void setReal_amount(String real_amount) {
            this.real_amount = real_amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Compare it as a string, for example "0".equals(getUpdate_time()), which also handles
         * null without throwing.
         */
        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * String.split takes a regular expression, so split on "\\|"; a bare "|" splits between
         * every character. For example, ba_info "level|server" with info "30|S1" pairs level with
         * 30 and server with S1.
         */
        public String getBa_info() {
            return ba_info;
        }

        public void setBa_info(String ba_info) {
            this.ba_info = ba_info;
        }

        /**
         * Split this the same way as ba_info and check that the counts match before pairing them;
         * "".split("\\|") gives one empty element, not none.
         */
        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        /**
         * Null when the key is absent; an empty list means the listing has no pictures.
         */
        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        /**
         * Any value other than 1, including the 0 of a missing key, means the user may not buy.
         */
        public int getCan_buy() {
            return can_buy;
        }

        public void setCan_buy(int can_buy) {
            this.can_buy = can_buy;
        }

        /**
         * Values other than 2 and 6 get no special meaning here; a missing key reads as 0.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_msg() {
            return status_msg;
        }

        public void setStatus_msg(String status_msg) {
            this.status_msg = status_msg;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * For example, 0 from a missing key and 5 both take the fourth background.
         */
        public int getBtn_color() {
            return btn_color;
        }

        public void setBtn_color(int btn_color) {
            this.btn_color = btn_color;
        }
    }
}
