/*
 * Pairs a tile's title with an int icon resource, both set once in the constructor and read
 * through getters only, with no setters.
 */
package com.cysavia.huosuapp.bean;

/**
 * One fixed option tile: its title and local icon resource.
 */
public class UserCenterOptionBean {

    private String name;
    private int imageId;

    public UserCenterOptionBean(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }
}
