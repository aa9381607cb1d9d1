/*
 * Holder with no fields of its own for two nested list item models read from JSON: ArtiliesBean,
 * which adds a picture, title, summary and link to the fields of ShareInfo, and ActiveBean, an
 * icon with a link.
 */
package com.cysavia.huosuapp.bean;

/**
 * Item types of the article cards and of the activity icons.
 */
public class ActiclesListBean {

    /**
     * One article card: picture, title and summary, opened as a web page.
     */
    public static class ArtiliesBean extends ShareInfo {
        /**
         * Image address of the card.
         */
        private String pic;
        private String title;
        private String summary;
        /**
         * Address of the page that the card opens.
         */
        private String url;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One activity icon that opens its URL in a web page.
     */
    public static class ActiveBean {
        private String auth_icon;
        private String url;

        public String getAuth_icon() {
            return auth_icon;
        }

        public void setAuth_icon(String auth_icon) {
            this.auth_icon = auth_icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
