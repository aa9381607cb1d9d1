/*
 * Holds one H5 game as Gson reads it; both H5GameListBean's list and H5GameDetailBean's game_info
 * use this type, so a field changed here changes both responses. All response keys are kept as
 * strings, counts and flags included, while itemPosition is local list state.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * One H5 (browser-played) game as sent by the H5 list and detail endpoints.
 */
public class H5GameBean {

    /**
     * Text, like the gameid of a Banner that leads to this game's detail page.
     */
    private String gameid;
    private String name;
    private String logo;
    private String gametype;//类型文字
    private String about;//简介
    /**
     * Stays a string, so it is shown as sent and needs parsing before any arithmetic.
     */
    private String downnum;//点击次数
    /**
     * Compared as text: "0" means no gifts, any other value shows the gifts icon.
     */
    private String is_gifts;
    private String gamelogin;//游戏登录(打开)地址
    /**
     * Null when the response has no pic key, empty when it sends an empty array.
     */
    private List<String> pic;//截图地址
    /**
     * Position of the row in the list, set locally by the adapter; not part of the response.
     */
    private int itemPosition;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getDownnum() {
        return downnum;
    }

    public void setDownnum(String downnum) {
        this.downnum = downnum;
    }

    public String getIs_gifts() {
        return is_gifts;
    }

    public void setIs_gifts(String is_gifts) {
        this.is_gifts = is_gifts;
    }

    public String getGamelogin() {
        return gamelogin;
    }

    public void setGamelogin(String gamelogin) {
        this.gamelogin = gamelogin;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }
}
