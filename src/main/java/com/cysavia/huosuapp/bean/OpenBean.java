/*
 * A response that bundles several unrelated sections in one DataBean. These are the channel tab
 * lists grouped in ChannelListBean, lists of game type, vice type and classify entries from other
 * bean classes, a SplashBean.DataBean, a KCoinRedBean.DataBean under read_point, and two int
 * switches. The accessors only store and return references, so any section that was never set
 * stays null and callers must null-check before reading. ChannelListBean holds three independent
 * lists of ChannelBean, each entry being a tab id with a name.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

public class OpenBean {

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
     * isreal and icon_switch are explicitly initialized to 0, the same as the int default, so an
     * instance whose setters are never called reports 0 for both.
     */
    public static class DataBean {
        private ChannelListBean tab;
        private int isreal = 0;
        private List<GameTypeListBean.GameTypeBean> game_type;
        private List<GameViceTypeListBean.GameViceTypeBean> game_vice_type;
        private List<ClassifyListBean.ClassifyBean> list_classify;
        private SplashBean.DataBean splash;
        private int icon_switch = 0;
        /**
         * Reuses KCoinRedBean.DataBean, so the same seven int counters appear nested inside this
         * response.
         */
        private KCoinRedBean.DataBean read_point;

        public ChannelListBean getTab() {
            return tab;
        }

        public void setTab(ChannelListBean tab) {
            this.tab = tab;
        }

        public List<GameViceTypeListBean.GameViceTypeBean> getGame_vice_type() {
            return game_vice_type;
        }

        public void setGame_vice_type(List<GameViceTypeListBean.GameViceTypeBean> game_vice_type) {
            this.game_vice_type = game_vice_type;
        }

        public List<ClassifyListBean.ClassifyBean> getList_classify() {
            return list_classify;
        }

        public void setList_classify(List<ClassifyListBean.ClassifyBean> list_classify) {
            this.list_classify = list_classify;
        }

        public SplashBean.DataBean getSplash() {
            return splash;
        }

        public void setSplash(SplashBean.DataBean splash) {
            this.splash = splash;
        }

        public int getIcon_switch() {
            return icon_switch;
        }

        public void setIcon_switch(int icon_switch) {
            this.icon_switch = icon_switch;
        }

        public KCoinRedBean.DataBean getRead_point() {
            return read_point;
        }

        public void setRead_point(KCoinRedBean.DataBean read_point) {
            this.read_point = read_point;
        }

        public int getIsreal() {
            return isreal;
        }

        public void setIsreal(int isreal) {
            this.isreal = isreal;
        }

        public List<GameTypeListBean.GameTypeBean> getGame_type() {
            return game_type;
        }

        public void setGame_type(List<GameTypeListBean.GameTypeBean> game_type) {
            this.game_type = game_type;
        }
    }

    /**
     * The three lists are separate. Nothing here merges them or checks ids across them, so one
     * tab_id may appear in more than one list.
     */
    public static class ChannelListBean {
        private List<ChannelBean> gf_tab;
        private List<ChannelBean> mem_tab;
        private List<ChannelBean> tj_tab;

        public List<ChannelBean> getGf_tab() {
            return gf_tab;
        }

        public void setGf_tab(List<ChannelBean> gf_tab) {
            this.gf_tab = gf_tab;
        }

        public List<ChannelBean> getMem_tab() {
            return mem_tab;
        }

        public void setMem_tab(List<ChannelBean> mem_tab) {
            this.mem_tab = mem_tab;
        }

        public List<ChannelBean> getTj_tab() {
            return tj_tab;
        }

        public void setTj_tab(List<ChannelBean> tj_tab) {
            this.tj_tab = tj_tab;
        }

    }

    //频道数据对象
    public static class ChannelBean {

        /**
         * The fields have no access modifier, so other classes in this package can read or write
         * them directly, bypassing the setters.
         */
        int tab_id;
        String tab_name;

        public int getTab_id() {
            return tab_id;
        }

        public void setTab_id(int tab_id) {
            this.tab_id = tab_id;
        }

        public String getTab_name() {
            return tab_name;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }
    }


}
