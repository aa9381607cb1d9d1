package com.cysavia.huosuapp.bean;

/**
 * Item type of the banner carousels.
 */
public class BannerListBean {

    /**
     * One banner page.
     */
    public static class Banner {
        private String image;
        private String name;
        private String url;
        /**
         * Empty or "0" opens url in a web page; otherwise the game detail page of this id.
         */
        private String gameid;
        /**
         * Share type 1 passes the share fields to the web page.
         */
        private int share_type;
        private String share_title;
        private String share_icon;
        private String share_content;
        private String share_url;
        private int share_id;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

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
}
