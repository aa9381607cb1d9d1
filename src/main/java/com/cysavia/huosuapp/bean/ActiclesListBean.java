package com.cysavia.huosuapp.bean;

/**
 * Item types of the article cards and of the activity icons.
 */
public class ActiclesListBean {

    /**
     * One article card: picture, title and summary, opened as a web page.
     */
    public static class ArtiliesBean {
        private String pic;
        private String title;
        private String summary;
        private String url;
        /**
         * Share type 1 opens the page with the share fields below; any other value opens the plain
         * URL.
         */
        private int share_type;
        private String share_title;
        private String share_icon;
        private String share_content;
        private String share_url;
        private int share_id;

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
