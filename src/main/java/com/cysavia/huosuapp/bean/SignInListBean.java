/*
 * A sign-in response made of an int code, a message and a DataBean of nine String fields. Those
 * fields cover the checked state, today's and tomorrow's points, a date and a time, sums and
 * real_points. Every DataBean value is a String, even those that hold counts, so numeric use needs
 * parsing, and a yes/no field such as is_today has to be compared as text.
 */
package com.cysavia.huosuapp.bean;

public class SignInListBean {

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
     * No value here is derived from another. tomorrow_point is not computed from today_point, nor
     * sums from checked, so each must be supplied by whoever fills the bean.
     */
    public static class DataBean {

        private String check_date;
        /**
         * checked and checked_c are separate Strings, and no relation is kept between them.
         */
        private String checked;
        private String checked_c;
        private String is_today;//今天是否签到
        private String today_point;
        private String today_time;
        private String tomorrow_point;
        private String sums;//连续签到天数
        /**
         * Stored as a String here, while KCoinRedBean.DataBean keeps real_points as an int, so
         * moving the value between the two needs a conversion; for example,
         * Integer.parseInt("120") gives 120.
         */
        private String real_points;//真正的K币数量

        public String getReal_points() {
            return real_points;
        }

        public void setReal_points(String real_points) {
            this.real_points = real_points;
        }

        public String getCheck_date() {
            return check_date;
        }

        public void setCheck_date(String check_date) {
            this.check_date = check_date;
        }

        public String getChecked() {
            return checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public String getChecked_c() {
            return checked_c;
        }

        public void setChecked_c(String checked_c) {
            this.checked_c = checked_c;
        }

        public String getIs_today() {
            return is_today;
        }

        public void setIs_today(String is_today) {
            this.is_today = is_today;
        }

        public String getToday_point() {
            return today_point;
        }

        public void setToday_point(String today_point) {
            this.today_point = today_point;
        }

        public String getTomorrow_point() {
            return tomorrow_point;
        }

        public void setTomorrow_point(String tomorrow_point) {
            this.tomorrow_point = tomorrow_point;
        }

        public String getToday_time() {
            return today_time;
        }

        public void setToday_time(String today_time) {
            this.today_time = today_time;
        }

        public String getSums() {
            return sums;
        }

        public void setSums(String sums) {
            this.sums = sums;
        }
    }
}
