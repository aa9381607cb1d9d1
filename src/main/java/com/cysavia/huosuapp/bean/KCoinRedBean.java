/*
 * A response with an int code, a message and a DataBean of seven int counters. The counters are
 * independent stored values: red_point is not computed from check_rp, new_rp, try_rp, pay_rp or
 * mem_rp, so if it must match their sum, whoever fills the bean has to set it that way.
 * OpenBean.DataBean reuses this DataBean for its read_point field.
 */
package com.cysavia.huosuapp.bean;

public class KCoinRedBean {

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
     * Every field is a primitive int, so a value that was never set reads as 0 rather than null.
     */
    public static class DataBean {

        private int check_rp;//签到
        private int new_rp;//新人
        private int try_rp;//试玩
        private int pay_rp;//发卡福利打开
        private int red_point;//总的小红点
        private int mem_rp;
        /**
         * An int here, whereas SignInListBean.DataBean keeps its real_points as a String.
         */
        private int real_points;

        public int getCheck_rp() {
            return check_rp;
        }

        public void setCheck_rp(int check_rp) {
            this.check_rp = check_rp;
        }

        public int getNew_rp() {
            return new_rp;
        }

        public void setNew_rp(int new_rp) {
            this.new_rp = new_rp;
        }

        public int getTry_rp() {
            return try_rp;
        }

        public void setTry_rp(int try_rp) {
            this.try_rp = try_rp;
        }

        public int getPay_rp() {
            return pay_rp;
        }

        public void setPay_rp(int pay_rp) {
            this.pay_rp = pay_rp;
        }

        public int getRed_point() {
            return red_point;
        }

        public void setRed_point(int red_point) {
            this.red_point = red_point;
        }

        public int getMem_rp() {
            return mem_rp;
        }

        public void setMem_rp(int mem_rp) {
            this.mem_rp = mem_rp;
        }

        public int getReal_points() {
            return real_points;
        }

        public void setReal_points(int real_points) {
            this.real_points = real_points;
        }
    }
}
