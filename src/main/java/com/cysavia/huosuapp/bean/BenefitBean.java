/*
 * Response model of one benefit offer's detail: code and msg wrap a DataBean with the offer's
 * icon, title, game name, HTML notice, application type and start time, plus a list of
 * MemberBenefit rows that give each member level's reward. The fields are filled from JSON through
 * the setters, and nothing is checked here.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Detail response of one benefit (welfare) offer.
 */
public class BenefitBean {

    private int code;
    private String msg;
    /**
     * Null when the response carries no data.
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
        private String icon;
        private String title;
        private String game_name;
        /**
         * HTML text shown in a web view.
         */
        private String notice;
        /**
         * btype 2 means the application needs a date.
         */
        private int btype;
        /**
         * Start time in seconds.
         */
        private int bstart;
        /**
         * Never null when data is present; may be empty.
         */
        private List<MemberBenefit> member_benefit;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        /**
         * Values other than 2 have no special meaning in this bean; a missing key reads as 0.
         */
        public int getBtype() {
            return btype;
        }

        public void setBtype(int btype) {
            this.btype = btype;
        }

        /**
         * To compare this with System.currentTimeMillis, widen it to long before multiplying by
         * 1000; in int arithmetic the product overflows for any value above 2147483.
         */
        public int getBstart() {
            return bstart;
        }

        public void setBstart(int bstart) {
            this.bstart = bstart;
        }

        /**
         * Returns the stored list itself, so editing it changes the bean's data.
         */
        public List<MemberBenefit> getMember_benefit() {
            return member_benefit;
        }

        public void setMember_benefit(List<MemberBenefit> member_benefit) {
            this.member_benefit = member_benefit;
        }
    }

    /**
     * One member benefit row: the member level it is for and what that level gets.
     */
    public static class MemberBenefit {
        private String title;
        private String content;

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
    }
}
