/*
 * Wraps the account's bindings in a code, msg and data envelope, one level deeper than usual. data
 * holds a DataBean whose only field is a Uio with the three strings and the Weixin flag.
 */
package com.cysavia.huosuapp.bean;

/**
 * Response envelope of the account security info: bound id card, phone, e-mail and Weixin.
 */
public class UioBean {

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
         * The extra wrapper means a caller reads getData().getUio().getMobile(), checking each
         * step for null.
         */
        private Uio uio;

        public Uio getUio() {
            return uio;
        }

        public void setUio(Uio uio) {
            this.uio = uio;
        }
    }

    /**
     * An empty string means not bound.
     */
    public static class Uio {

        /**
         * A null value, left when the field was never set, is not the same as an empty string, so
         * a not-bound check has to cover both.
         */
        private String idcard;
        private String mobile;
        private String email;
        /**
         * An int, unlike the three string bindings, so its unset value is 0 rather than null.
         */
        private int is_wx;//0未绑定微信

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getIs_wx() {
            return is_wx;
        }

        public void setIs_wx(int is_wx) {
            this.is_wx = is_wx;
        }
    }
}
