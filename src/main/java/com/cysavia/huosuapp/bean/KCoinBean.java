/*
 * Built once through the constructor with no setters, so an entry's name, imageId and content stay
 * fixed after creation.
 */
package com.cysavia.huosuapp.bean;

/**
 * One fixed entry of the K-coin menu: its title, icon resource and description line.
 */
public class KCoinBean {

    private String name;
    /**
     * An int resource id, not an image address.
     */
    private int imageId;
    private String content;

    public KCoinBean(String name, int imageId, String content) {
        this.name = name;
        this.imageId = imageId;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public String getContent() {
        return content;
    }
}
