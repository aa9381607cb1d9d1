/*
 * Holds the mission list inside a code, msg and data envelope, with DataBean giving a count and
 * the MissionBean rows. Every MissionBean field, even points and remain, is kept as a String, so
 * any arithmetic on them means parsing first. The setters let a caller rewrite a row in place
 * after it is loaded.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Response envelope of the mission (task) list.
 */
public class MissionListBean {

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
         * Defaults to 0 when never set; it is a separate number from list.size(), and nothing here
         * keeps the two equal.
         */
        private int count;
        /**
         * Returned by reference from getList, so edits made through it change the stored rows.
         */
        private List<MissionBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<MissionBean> getList() {
            return list;
        }

        public void setList(List<MissionBean> list) {
            this.list = list;
        }
    }

    public static class MissionBean {

        /**
         * Ids are strings here, so two ids match only by equals, not by numeric value: "07" and
         * "7" differ.
         */
        private String id;
        private String icon;
        private String game_name;
        private String mission_type;
        /**
         * A numeric amount stored as text; parse it first, so Integer.parseInt("50") gives 50,
         * before adding or comparing.
         */
        private String points;//奖励K金
        private String notices;//任务说明
        /**
         * Kept as an unparsed string; no date check or format is applied here.
         */
        private String end_date;
        /**
         * Remaining count as an integer string; the adapter lowers it locally after accepting.
         */
        private String remain;
        /**
         * "0" not taken, "1" taken (reward can be claimed), "2" done.
         */
        private String accept;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getMission_type() {
            return mission_type;
        }

        public void setMission_type(String mission_type) {
            this.mission_type = mission_type;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getNotices() {
            return notices;
        }

        public void setNotices(String notices) {
            this.notices = notices;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getRemain() {
            return remain;
        }

        public void setRemain(String remain) {
            this.remain = remain;
        }

        public String getAccept() {
            return accept;
        }

        public void setAccept(String accept) {
            this.accept = accept;
        }
    }
}
