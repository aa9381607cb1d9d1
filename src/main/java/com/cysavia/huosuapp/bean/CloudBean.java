/*
 * A response object with an int code, a message and a nested data object whose only content is a
 * CloudParams bundle of twelve String values, reached through getData().getParams(). Every
 * accessor here just returns or replaces the stored reference, with no checks, conversion or
 * copying. An object field that was never set stays null, and an unset code stays 0. Readers must
 * null-check both data and params before reading any value.
 */
package com.cysavia.huosuapp.bean;

public class CloudBean {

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

    /**
     * Intermediate wrapper whose only field is params, so every CloudParams value is two hops away
     * from the outer response.
     */
    public static class DataBean {

        private CloudParams params;

        public CloudParams getParams() {
            return params;
        }

        public void setParams(CloudParams params) {
            this.params = params;
        }

    }

    /**
     * Every value here is a String, including port, auth_ts, game_timeout and available_playtime,
     * so any numeric use has to be parsed by the caller. For example, Integer.parseInt throws
     * NumberFormatException on null or on non-digit text, so guard before converting.
     */
    public static class CloudParams {

        private String session_id;
        private String ip;
        private String port;
        private String package_name;
        private String launcher_activity;
        private String auth_ts;
        private String token;
        private String ticket;
        private String aes_key;
        private String game_timeout;
        private String available_playtime;
        private String app_id;

        /**
         * Getters and setters follow a different order from the field declarations; each pair
         * touches only its own field.
         */
        public String getSession_id() {
            return session_id;
        }

        public void setSession_id(String session_id) {
            this.session_id = session_id;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getLauncher_activity() {
            return launcher_activity;
        }

        public void setLauncher_activity(String launcher_activity) {
            this.launcher_activity = launcher_activity;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAuth_ts() {
            return auth_ts;
        }

        public void setAuth_ts(String auth_ts) {
            this.auth_ts = auth_ts;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getAes_key() {
            return aes_key;
        }

        public void setAes_key(String aes_key) {
            this.aes_key = aes_key;
        }

        public String getGame_timeout() {
            return game_timeout;
        }

        public void setGame_timeout(String game_timeout) {
            this.game_timeout = game_timeout;
        }

        public String getAvailable_playtime() {
            return available_playtime;
        }

        public void setAvailable_playtime(String available_playtime) {
            this.available_playtime = available_playtime;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }
    }
}
