/*
 * Maps one page of the gift list: code, msg and data with a count and a gift_list of Gift. Gift is
 * the shared gift type of these beans: GameDetailBean.Gift extends it, and GiftCodeMainBean and
 * H5GameDetailBean list it directly, so a field added or renamed here changes every one of those
 * responses. Besides the response keys, Gift carries three local fields that list code sets after
 * parsing.
 */
package com.cysavia.huosuapp.bean;

import com.welvivex.views.refresh.mvc.AdvRefreshListener;

import java.util.List;

/**
 * One page of gifts.
 */
public class GiftCodeBean {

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

    public static class DataBean {
        private int count;
        /**
         * Null when the key is missing; count is a separate key and is not derived from the list's
         * size.
         */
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
     * One gift pack.
     */
    public static class Gift {
        /**
         * giftid and gameid are ints, so a missing key reads as 0 rather than null.
         */
        private int giftid;
        private int gameid;
        /**
         * Grid cells show "game_type" split at the underscore.
         */
        private String giftname;
        private String icon;
        private String content;
        private String usemethod;
        /**
         * Kept as text; this class never parses it as a date.
         */
        private String endtime;
        /**
         * total and remain are separate counts from the server; this class does not tie remain to
         * total.
         */
        private int total;
        private int remain;
        /**
         * 0 while the user has not claimed it.
         */
        private int isget;
        /**
         * Position in the list, set by the adapter; not part of the response.
         */
        private int itemPosition;
        /**
         * Page the gift was loaded with; not part of the response.
         */
        private int page;
        /**
         * Asked to reload after a claim; transient, so Gson neither reads nor writes it.
         */
        private transient AdvRefreshListener advRefreshListener;

        public int getGiftid() {
            return giftid;
        }

        public void setGiftid(int giftid) {
            this.giftid = giftid;
        }

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public String getGiftname() {
            return giftname;
        }

        public void setGiftname(String giftname) {
            this.giftname = giftname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUsemethod() {
            return usemethod;
        }

        public void setUsemethod(String usemethod) {
            this.usemethod = usemethod;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getRemain() {
            return remain;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }

        public int getIsget() {
            return isget;
        }

        public void setIsget(int isget) {
            this.isget = isget;
        }

        public int getItemPosition() {
            return itemPosition;
        }

        /**
         * Unlike advRefreshListener, itemPosition and page are not transient, so Gson writes them
         * whenever a Gift is serialized and reads them if a response ever carries those keys.
         */
        public void setItemPosition(int itemPosition) {
            this.itemPosition = itemPosition;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public AdvRefreshListener getAdvRefreshListener() {
            return advRefreshListener;
        }

        /**
         * The listener is held by reference on the gift itself, so it lives as long as the Gift
         * object does; it is null until set.
         */
        public void setAdvRefreshListener(AdvRefreshListener advRefreshListener) {
            this.advRefreshListener = advRefreshListener;
        }
    }
}
