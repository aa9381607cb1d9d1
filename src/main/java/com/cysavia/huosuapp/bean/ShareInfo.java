/*
 * A base class of six share fields that subclasses such as PromotionBean.ShareBean inherit, so
 * every subclass exposes the same getters and setters.
 */
package com.cysavia.huosuapp.bean;

/**
 * The share fields that banners, articles, activities and game details carry: with share_type 1
 * their page is opened with these, so that it can be shared.
 */
public class ShareInfo {
    /**
     * An int that reads 0 when never set, so an entry without the field never matches share_type
     * == 1.
     */
    private int share_type;
    private String share_title;
    private String share_icon;
    private String share_content;
    private String share_url;
    /**
     * Also an int that defaults to 0, while the other share fields are strings that default to
     * null.
     */
    private int share_id;

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getShare_id() {
        return share_id;
    }

    public void setShare_id(int share_id) {
        this.share_id = share_id;
    }
}
