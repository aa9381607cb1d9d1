/*
 * Describes one game as it appears across lists, details and downloads, with regular and H5 fields
 * side by side: gamename and icon beside name and logo, and downurl beside gamelogin. Most values,
 * counts and flags included, are strings, so checks on them are text comparisons. hgifts and
 * itemPosition are ints that read 0 when absent. Labels are nested BtNoteBean entries, which also
 * implement Serializable, and any new field must be Serializable or transient, or serialization
 * fails with NotSerializableException. NoteBean is a separate tag type that GameBean itself does
 * not hold.
 */
package com.cysavia.huosuapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One game as listed everywhere in the app. Serializable because CoverListBean.CoverBean holds one.
 */
public class GameBean implements Serializable {

    private String gameid;
    /**
     * Regular games use gamename and icon, while name and logo hold the same for an H5 game. A
     * bean may therefore leave one of the two pairs null.
     */
    private String gamename;
    /**
     * Name of an H5 game.
     */
    private String name;
    private String icon;
    /**
     * Icon of an H5 game.
     */
    private String logo;
    private String banner;
    private String oneword;
    /**
     * Full description.
     */
    private String disc;
    private String version;
    /**
     * Version and size are kept as display text. Size is not a number here, so parse it before any
     * comparison.
     */
    private String size;
    /**
     * Comma-separated game type ids.
     */
    private String type;
    /**
     * Comma-separated vice type ids.
     */
    private String vice_type;
    /**
     * "bt" for a BT game.
     */
    private String typeName;
    /**
     * "1" hides the recharge entry.
     */
    private String category;
    /**
     * "1" shows rate as a discount, "2" as a rebate.
     */
    private String benefit_type;
    /**
     * Text whose reading depends on benefit_type, so the same value reads one way under "1" and
     * another under "2".
     */
    private String rate;
    private String score;
    /**
     * A count kept as text. DownStatusChangeEvent carries a new downcnt string that can replace
     * this one, and a null there means this value stays.
     */
    private String downcnt;
    private String likecnt;
    private String giftcnt;
    private String newscnt;
    /**
     * 0 when the game has no gifts.
     */
    private int hgifts;
    /**
     * "0" when an H5 game has no gifts.
     */
    private String is_gifts;
    /**
     * "0" when the game has no trial mission.
     */
    private String try_mission_goods;
    private String property_name;
    private String the_time;
    /**
     * Empty when the game has no trade entry.
     */
    private String caturl;
    /**
     * Start URL of an H5 game.
     */
    private String gamelogin;
    /**
     * Id of the cloud game.
     */
    private String hpgid;
    private String videourl;
    private String picurl;
    /**
     * Address of the game's apk; a path without scheme and host is on the app's server.
     */
    private String downurl;
    /**
     * Screenshot URLs.
     */
    private List<String> image;
    /**
     * Labels shown as tags.
     */
    private List<BtNoteBean> label;
    /**
     * Position in the list, set by the adapter; not part of the response.
     */
    private int itemPosition;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getOneword() {
        return oneword;
    }

    public void setOneword(String oneword) {
        this.oneword = oneword;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Split on commas to get the ids; for example, "3,7" gives "3" and "7". The value is null when
     * absent, so check it before splitting.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVice_type() {
        return vice_type;
    }

    public void setVice_type(String vice_type) {
        this.vice_type = vice_type;
    }

    /**
     * Compare as text, as in "bt".equals(getTypeName()), which is also false for null.
     */
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Only "1" hides the recharge entry, so null or any other text leaves it shown.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Only "1" and "2" choose how rate reads. Any other value, null included, matches neither.
     */
    public String getBenefit_type() {
        return benefit_type;
    }

    public void setBenefit_type(String benefit_type) {
        this.benefit_type = benefit_type;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDowncnt() {
        return downcnt;
    }

    public void setDowncnt(String downcnt) {
        this.downcnt = downcnt;
    }

    public String getLikecnt() {
        return likecnt;
    }

    public void setLikecnt(String likecnt) {
        this.likecnt = likecnt;
    }

    public String getGiftcnt() {
        return giftcnt;
    }

    public void setGiftcnt(String giftcnt) {
        this.giftcnt = giftcnt;
    }

    public String getNewscnt() {
        return newscnt;
    }

    public void setNewscnt(String newscnt) {
        this.newscnt = newscnt;
    }

    /**
     * An int, unlike is_gifts. An absent value reads as 0, the same as no gifts.
     */
    public int getHgifts() {
        return hgifts;
    }

    public void setHgifts(int hgifts) {
        this.hgifts = hgifts;
    }

    /**
     * Regular games report gifts through hgifts and H5 games through this string, so a check must
     * use the field that fits the kind of game.
     */
    public String getIs_gifts() {
        return is_gifts;
    }

    public void setIs_gifts(String is_gifts) {
        this.is_gifts = is_gifts;
    }

    public String getTry_mission_goods() {
        return try_mission_goods;
    }

    public void setTry_mission_goods(String try_mission_goods) {
        this.try_mission_goods = try_mission_goods;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getThe_time() {
        return the_time;
    }

    public void setThe_time(String the_time) {
        this.the_time = the_time;
    }

    public String getCaturl() {
        return caturl;
    }

    public void setCaturl(String caturl) {
        this.caturl = caturl;
    }

    public String getGamelogin() {
        return gamelogin;
    }

    public void setGamelogin(String gamelogin) {
        this.gamelogin = gamelogin;
    }

    public String getHpgid() {
        return hpgid;
    }

    public void setHpgid(String hpgid) {
        this.hpgid = hpgid;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    /**
     * Returns the stored list itself, or null when absent.
     */
    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<BtNoteBean> getLabel() {
        return label;
    }

    public void setLabel(List<BtNoteBean> label) {
        this.label = label;
    }

    /**
     * Reads 0 until the adapter sets it, which is the same as the first position.
     */
    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    /**
     * A bare path is resolved against the app's server, so check whether the value already has a
     * scheme and host before using it.
     */
    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    /**
     * A label: names is the text, colors its colour.
     */
    public static class BtNoteBean implements Serializable {
        private String names;
        /**
         * Colour as text, passed on as sent. Nothing here checks its format.
         */
        private String colors;

        public String getNames() {
            return names;
        }

        public void setNames(String names) {
            this.names = names;
        }

        public String getColors() {
            return colors;
        }

        public void setColors(String colors) {
            this.colors = colors;
        }
    }

    /**
     * A game tag that opens the game list of that tag.
     */
    public static class NoteBean {
        /**
         * Tag id as text. id and name are both null when absent.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
