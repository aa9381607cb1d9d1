/*
 * Maps the response of one game's detail request: a code and msg envelope whose data bundles the
 * game itself with counted sections of articles, gifts, account-trade listings and server
 * openings. Gson fills these classes by matching JSON keys to field names, so the snake_case names
 * must stay as they are. Each section is an object of its own, so a list is reached as
 * data.game_gift.gift_list or data.game_kf.kf, never straight off data. Any key the server leaves
 * out stays null for objects, lists and strings and 0 for ints, so each level needs a null check
 * before it is read.
 */
package com.cysavia.huosuapp.bean;

import java.util.List;

/**
 * Detail response of one game.
 */
public class GameDetailBean {

    /**
     * An int, so a response without a code key reads as 0 rather than failing to parse.
     */
    private int code;
    private String msg;
    /**
     * Holds the whole payload; null when the response carries no data object.
     */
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
     * Payload of the detail response; as far as this class is concerned every section below is
     * optional and may be null.
     */
    public static class DataBean {
        /**
         * Same GameBean type that GameListBean pages through, so a game read here has the same
         * fields as one taken from the list.
         */
        private GameBean game_info;
        /**
         * Number of comments.
         */
        private String comment;
        private String tip;
        /**
         * 0 when the user has not marked the game as wanted.
         */
        private int mem_like;
        /**
         * Articles arrive wrapped as an object with count and article; the two are separate keys,
         * and nothing here derives one from the other.
         */
        private ArticleBean game_article;
        /**
         * Gifts come as count and gift_list, whose items are GameDetailBean.Gift, the subclass of
         * GiftCodeBean.Gift declared below.
         */
        private GiftBean game_gift;
        /**
         * Trade listings come as count and list of BusinessInfo.
         */
        private BusinessBean business;
        /**
         * Server openings sit one level deeper, as game_kf.kf, with no count beside them.
         */
        private KfBean game_kf;

        public GameBean getGame_info() {
            return game_info;
        }

        public void setGame_info(GameBean game_info) {
            this.game_info = game_info;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public int getMem_like() {
            return mem_like;
        }

        public void setMem_like(int mem_like) {
            this.mem_like = mem_like;
        }

        public ArticleBean getGame_article() {
            return game_article;
        }

        public void setGame_article(ArticleBean game_article) {
            this.game_article = game_article;
        }

        public GiftBean getGame_gift() {
            return game_gift;
        }

        public void setGame_gift(GiftBean game_gift) {
            this.game_gift = game_gift;
        }

        public BusinessBean getBusiness() {
            return business;
        }

        public void setBusiness(BusinessBean business) {
            this.business = business;
        }

        public KfBean getGame_kf() {
            return game_kf;
        }

        public void setGame_kf(KfBean game_kf) {
            this.game_kf = game_kf;
        }
    }

    /**
     * Wrapper for the article section; count is taken from the response as is, so it need not
     * equal article.size().
     */
    public static class ArticleBean {
        private int count;
        /**
         * Null when the key is absent and empty when the server sends an empty array, so callers
         * see the two cases differently.
         */
        private List<DeInfo> article;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DeInfo> getArticle() {
            return article;
        }

        public void setArticle(List<DeInfo> article) {
            this.article = article;
        }
    }

    /**
     * Declares its list as the Gift subclass below, so Gson builds GameDetailBean.Gift objects
     * that still carry every GiftCodeBean.Gift field.
     */
    public static class GiftBean {
        private int count;
        private List<Gift> gift_list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<Gift> getGift_list() {
            return gift_list;
        }

        public void setGift_list(List<Gift> gift_list) {
            this.gift_list = gift_list;
        }
    }

    /**
     * Trade section; Gson keeps the JSON array order, so list keeps the server's order of
     * listings.
     */
    public static class BusinessBean {
        private int count;
        private List<BusinessInfo> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<BusinessInfo> getList() {
            return list;
        }

        public void setList(List<BusinessInfo> list) {
            this.list = list;
        }
    }

    /**
     * The only wrapper here without a count, so the number of openings is known only from kf's
     * size.
     */
    public static class KfBean {
        /**
         * Server opening entries.
         */
        private List<OpenInfo> kf;

        public List<OpenInfo> getKf() {
            return kf;
        }

        public void setKf(List<OpenInfo> kf) {
            this.kf = kf;
        }
    }

    /**
     * One news article of the game.
     */
    public static class DeInfo extends ShareInfo {
        /**
         * Gson fills these fields and those inherited from ShareInfo alike, since it maps
         * superclass fields too.
         */
        private String id;
        private String title;
        /**
         * Kept as text; no date parsing happens in this class.
         */
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }

    /**
     * A gift of the game; same fields as a gift of the gift list.
     */
    public static class Gift extends GiftCodeBean.Gift {
    }

    /**
     * One server opening entry. Its fields are read only by the opening list adapter.
     */
    public static class OpenInfo {
        private String server_name;
        /**
         * When the server opens, as text.
         */
        private String start_time;

        public String getServer_name() {
            return server_name;
        }

        public void setServer_name(String server_name) {
            this.server_name = server_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }

    /**
     * One account-trade listing. Its fields are read only by the trade list adapters.
     */
    public static class BusinessInfo {
        /**
         * The listing's id, with which its detail opens.
         */
        private String id;
        private String game_name;
        private String icon;
        private String server_name;
        /**
         * The seller's description.
         */
        private String remarks;
        /**
         * The price in yuan, as text.
         */
        private String amount;
        /**
         * When the listing went up, as text.
         */
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getServer_name() {
            return server_name;
        }

        public void setServer_name(String server_name) {
            this.server_name = server_name;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * Returns the price unparsed, so ordering listings by it compares text: "9" sorts after
         * "10".
         */
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }

    /**
     * One benefit offer: its id (the bID its detail screen is opened with), title, game and icon.
     */
    public static class BenefitsInfo {
        /**
         * All four fields are strings, and a key the server omits leaves its field null.
         */
        private String id;
        private String title;
        private String game_name;
        private String icon;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
