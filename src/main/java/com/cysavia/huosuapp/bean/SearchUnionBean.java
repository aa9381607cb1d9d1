/*
 * A search response whose DataBean groups four result sections: games, videos, news and benefits.
 * Each section is a small wrapper around a List whose element type comes from another bean class.
 * Unlike the other responses in this package, code here is a String, so callers must compare it as
 * text. Each section, and each list inside it, stays null when not set.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

public class SearchUnionBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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
     * The fields have no access modifier, so same-package code can reach them without going
     * through the getters.
     */
    public static class DataBean {

        GamesBean games;
        VideosBean video;
        NewsBean news;
        BenefitBean benefit;

        public GamesBean getGames() {
            return games;
        }

        public void setGames(GamesBean games) {
            this.games = games;
        }

        public VideosBean getVideo() {
            return video;
        }

        public void setVideo(VideosBean video) {
            this.video = video;
        }

        public NewsBean getNews() {
            return news;
        }

        public void setNews(NewsBean news) {
            this.news = news;
        }

        public BenefitBean getBenefit() {
            return benefit;
        }

        public void setBenefit(BenefitBean benefit) {
            this.benefit = benefit;
        }

    }

    /**
     * Each of the four section classes has one list field and nothing else, so an empty section
     * shows up either as a null list or as an empty list.
     */
    public static class GamesBean {

        List<GameBean> list;

        public List<GameBean> getList() {
            return list;
        }

        public void setList(List<GameBean> list) {
            this.list = list;
        }

    }

    public static class VideosBean {

        /**
         * Reuses CoverListBean.CoverBean, so video results carry the same fields as entries in a
         * cover list.
         */
        List<CoverListBean.CoverBean> list;

        public List<CoverListBean.CoverBean> getList() {
            return list;
        }

        public void setList(List<CoverListBean.CoverBean> list) {
            this.list = list;
        }
    }

    public static class NewsBean {

        List<SearchNewsBean.NewsBean> list;

        public List<SearchNewsBean.NewsBean> getList() {
            return list;
        }

        public void setList(List<SearchNewsBean.NewsBean> list) {
            this.list = list;
        }

    }

    public static class BenefitBean {

        List<GameDetailBean.BenefitsInfo> list;

        public List<GameDetailBean.BenefitsInfo> getList() {
            return list;
        }

        public void setList(List<GameDetailBean.BenefitsInfo> list) {
            this.list = list;
        }

    }

}
