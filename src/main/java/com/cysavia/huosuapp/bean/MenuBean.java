/*
 * A plain holder with public fields set by the constructor; the two icons are int ids and the
 * title a string.
 */
package com.cysavia.huosuapp.bean;

/**
 * One entry of a vertical tab menu: the icons for the selected and normal state and the title.
 */
public class MenuBean {

    public int mSelectIcon;
    public int mNormalIcon;
    public String mTitle;

    public MenuBean(int selectIcon, int normalIcon, String title) {
        this.mSelectIcon = selectIcon;
        this.mNormalIcon = normalIcon;
        this.mTitle = title;
    }
}
