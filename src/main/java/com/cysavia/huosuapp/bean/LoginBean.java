/*
 * Maps the login response: code, msg and data, which holds user_info and token.
 */
package com.cysavia.huosuapp.bean;

import com.cysavia.huosuapp.db.UserInfo;

/**
 * Response envelope of account and third-party login. user_info holds the account; its
 * username and nickname are public fields.
 */
public class LoginBean {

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
         * The user object is read straight into UserInfo from the db package, so that class's
         * field names must match the response keys.
         */
        private UserInfo user_info;
        /** The login token that later requests send in their hs-token header. */
        private String token;

        /**
         * token has no setter; Gson still fills it because it writes fields directly, not through
         * setters.
         */
        public String getToken() {
            return token;
        }

        public UserInfo getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
        }
    }
}
