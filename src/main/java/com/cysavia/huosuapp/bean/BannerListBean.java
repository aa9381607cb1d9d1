/*
 * Holder with no fields of its own for Banner, one carousel page read from JSON, which adds an
 * image, a name and the target link or game to the fields of ShareInfo.
 */
package com.cysavia.huosuapp.bean;

/**
 * Item type of the banner carousels.
 */
public class BannerListBean {

    /**
     * One banner page.
     */
    public static class Banner extends ShareInfo {
        /**
         * Picture address of the page.
         */
        private String image;
        private String name;
        /**
         * Opened only when gameid is empty or "0".
         */
        private String url;
        /**
         * Empty or "0" opens url in a web page; otherwise the game detail page of this id.
         */
        private String gameid;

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
    }
}
