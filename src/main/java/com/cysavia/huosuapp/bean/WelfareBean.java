/*
 * Maps the welfare reply into one object per section: data holds the banner, mission, coupon and
 * recommended-gift sections, and each section pairs a count with its list. The list items reuse
 * the item types of the separate list replies (BannerListBean, MissionListBean, CouponListBean,
 * GiftCodeBean), so the same item class is filled whichever reply it came in. Any section, and any
 * list, is null when the reply leaves it out, so readers test each level before going down.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Response envelope of the welfare page: banners, missions, coupons and recommended gifts,
 * each section with its own count.
 */
public class WelfareBean {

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
     * Each section is its own object, so a reply that lacks one section still fills the others.
     */
    public static class DataBean {

        private BannerBean banner;
        private MissionBean mission;
        private CouponBean coupon;
        private GiftTjBean gift_tj;

        public BannerBean getBanner() {
            return banner;
        }

        public void setBanner(BannerBean banner) {
            this.banner = banner;
        }

        public MissionBean getMission() {
            return mission;
        }

        public void setMission(MissionBean mission) {
            this.mission = mission;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        public GiftTjBean getGift_tj() {
            return gift_tj;
        }

        public void setGift_tj(GiftTjBean gift_tj) {
            this.gift_tj = gift_tj;
        }
    }

    public static class BannerBean {

        /**
         * The count comes with the reply and is not derived from list; nothing here keeps the two
         * in step.
         */
        private int count;
        private List<BannerListBean.Banner> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<BannerListBean.Banner> getList() {
            return list;
        }

        public void setList(List<BannerListBean.Banner> list) {
            this.list = list;
        }
    }

    public static class MissionBean {

        private int count;
        /**
         * Items are MissionListBean.MissionBean, not this class, which shares the simple name
         * MissionBean; inside WelfareBean the nested type must be written in full to reach the
         * other one.
         */
        private List<MissionListBean.MissionBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<MissionListBean.MissionBean> getList() {
            return list;
        }

        public void setList(List<MissionListBean.MissionBean> list) {
            this.list = list;
        }
    }

    public static class CouponBean {

        private int count;
        /**
         * Same as with missions: CouponListBean.CouponBean, not this CouponBean, hence the
         * qualified name.
         */
        private List<CouponListBean.CouponBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<CouponListBean.CouponBean> getList() {
            return list;
        }

        public void setList(List<CouponListBean.CouponBean> list) {
            this.list = list;
        }
    }

    public static class GiftTjBean {

        private int count;
        /**
         * Named gift_list, not list like the other sections, and holding GiftCodeBean.Gift items;
         * the getter and setter keep that name.
         */
        private List<GiftCodeBean.Gift> gift_list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<GiftCodeBean.Gift> getGift_list() {
            return gift_list;
        }

        public void setGift_list(List<GiftCodeBean.Gift> gift_list) {
            this.gift_list = gift_list;
        }
    }

    /**
     * One activity tile of the welfare page: its image and the page it opens.
     */
    public static class ActiveBean {

        private String auth_icon;
        private String url;

        public String getAuth_icon() {
            return auth_icon;
        }

        public void setAuth_icon(String auth_icon) {
            this.auth_icon = auth_icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
